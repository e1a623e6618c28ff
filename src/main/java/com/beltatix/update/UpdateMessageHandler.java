/*
 * Turns an HTTP response body into update details. The first top-level JSON key names an object
 * whose four string fields fill the public fields. Any failure is logged.
 */
package com.beltatix.update;

import android.util.Log;

import com.beltatix.network.HttpResponseHandler;

import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateMessageHandler extends HttpResponseHandler{
	public int appVersionCode;
	public String message;
	public String marketUrl;
	public String admobID;
	
	
	@Override
	public void processResponse(HttpResponse response) {
		try {
			String json = getData(response);
            parseJSONData(json);
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("nullapp:updater", "Error while parsing update message");
        }
	}

	private void parseJSONData(String json) throws JSONException{
		JSONObject appVersionData = new JSONObject(json);
        Iterator<?> i = appVersionData.keys();
        // Only the first key the iterator yields is used, and an object with no keys leaves
        // rootName null.
        String rootName = null;
        if (i.hasNext())
            rootName = (String) i.next();
        
        JSONObject app = appVersionData.getJSONObject(rootName);
        // The code arrives as a string and is parsed, so "12" gives 12. A non-numeric value
        // throws, is caught in processResponse, and leaves the later fields unset.
        appVersionCode = Integer.parseInt(app.getString("appVersionCode"));
        message = app.getString("message");
        marketUrl = app.getString("marketUrl");
        admobID = app.getString("admobID");
	}
}
