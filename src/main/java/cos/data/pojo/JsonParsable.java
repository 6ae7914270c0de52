/*
 * Contract for objects that fill their own fields from a JSON object; PagedList creates
 * implementors reflectively and calls this method.
 */
package cos.data.pojo;

import org.json.JSONObject;

public interface JsonParsable {
	
	public void fromJson(JSONObject object);

}
