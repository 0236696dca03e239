package unnamed;

/**
 * Checked exception that carries only a message, for configuration problems.
 */
public class ConfigException extends Exception {

	public ConfigException(String message) {
		super(message);
	}

}
