/*
 * Carries a SessionData object over the status channel as one JSON string. write serializes it
 * with the shared Gson and writes the string, while read reads a string of up to constants[0]
 * characters and parses it back. The no-argument constructor leaves data null until read fills it,
 * and accept passes the packet to StatusListener.handleJson.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

public class JsonDataPacket implements PacketSerializer<StatusListener>
{

	private SessionData data;
	private static int[] constants;
	private static final Gson GSON;

	public JsonDataPacket(final SessionData data)
	{
		this.data = data;
	}

	@Override
	public void write(final PacketBuffer packetBuffer) throws IOException
	{
		packetBuffer.writeString(JsonDataPacket.GSON.toJson(data));
	}

	public SessionData getData()
	{
		return this.data;
	}

	private static void initConstants()
	{
		constants = new int[1];
		// maximum string length, 32767
		constants[0] = 21454 + 26897 - 43199 + 27615;
	}

	@Override
	public void read(final PacketBuffer packetBuffer) throws IOException
	{
		data = JsonDataPacket.GSON.fromJson(packetBuffer.readString(constants[0]), SessionData.class);
	}

	public JsonDataPacket()
	{
	}

	@Override
	public void accept(final StatusListener handler)
	{
		handler.handleJson(this);
	}

	static
	{
		initConstants();
		// Built after initConstants, so both are ready before any instance exists. The registered
		// adapters control how SessionData and its nested Endpoint and ProfileBatch map to JSON,
		// and the hierarchy adapters also cover subclasses of Term and Condition.
		GSON = new GsonBuilder().registerTypeAdapter(SessionData.Endpoint.class, new SessionData.Endpoint.EndpointAdapter()).registerTypeAdapter(SessionData.ProfileBatch.class, new SessionData.ProfileBatch.ProfileBatchAdapter()).registerTypeAdapter(SessionData.class, new SessionData.SessionAdapter()).registerTypeHierarchyAdapter(Term.class, new Term.TermJson()).registerTypeHierarchyAdapter(Condition.class, new Condition.ConditionHierarchyAdapter()).registerTypeAdapterFactory(new AdapterFactory()).create();
	}

}
