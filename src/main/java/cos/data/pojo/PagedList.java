/*
 * One page of a list response: paging fields plus a list of elements of the class given to the
 * constructor. Each element is created reflectively and filled by its own fromJson.
 */
package cos.data.pojo;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 
 * 分页查询的基本封装
 * 
 */
public class PagedList<T extends JsonParsable> extends BaseResult {

	public int pageNo = 1;

	public int pageSize = 15;

	public String title;
	
	public boolean hasMore;
	
	public String noMoreText;

	private List<T> elements;

	/**
	 * newInstance needs this class to have an accessible no-argument constructor; otherwise every
	 * element fails and is dropped.
	 */
	private final Class<T> elementClass;

	public PagedList(Class<T> elementClass) {
		this.elementClass = elementClass;
	}
	
	public void fromJson(JSONObject json) {
		if (json == null) {
			return;
		}
		super.fromJson(json);
		// Missing paging keys fall back to page 1 and size 15, matching the field initialisers;
		// noMoreText falls back to a fixed default text.
		pageNo = json.optInt("pageNo", 1);
		pageSize = json.optInt("pageSize", 15);
		title = json.optString("title", "");
		hasMore = json.optBoolean("hasMore", false);
		noMoreText = json.optString("noMoreText", "没有更多");
		// The list is replaced on each parse and stays null until fromJson runs with a non-null
		// object.
		elements = new LinkedList<T>();
		JSONArray array = json.optJSONArray("elements");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				// Non-object entries are skipped, and an element whose creation or parsing throws
				// is logged and dropped; for example, [obj, 5, obj] yields two elements.
				JSONObject object = array.optJSONObject(i);
				if (object != null) {
					try {
						T element = elementClass.newInstance();
						element.fromJson(object);
						elements.add(element);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public int getPageNo() {
		return pageNo;
	}

	public String getNoMoreText() {
		return noMoreText;
	}

	public List<T> getElements() {
		return elements;
	}
	
	public void setElements(List<T> elements) {
		this.elements = elements;
	}
}
