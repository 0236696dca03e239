package tv.twitch;
// Stand-in for the streaming SDK's result code: holds what the project's files call; no native library behind it.

public class ErrorCode {
    public static final ErrorCode TTV_EC_OS_TOO_OLD = new ErrorCode(0);
    public static final ErrorCode TTV_EC_SOUNDFLOWER_NOT_INSTALLED = new ErrorCode(0);

    private final int value;

    public ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static boolean succeeded(ErrorCode code) {
        return false;
    }

    public static boolean failed(ErrorCode code) {
        return false;
    }

    public static String getString(ErrorCode code) {
        return null;
    }
}
