/*
 * One page of ring results parsed from JSON; merge appends a later page to it so the list grows.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultPage {

    public String                   errorCode;

    public int                      total;

    public boolean                  finished;

    public ArrayList<Ring> items;

    /**
     * Returns null if the text is not valid JSON or if errno, total or end_state is missing.
     * finished is true for any end_state other than the string "0".
     */
    public static ResultPage parse(String json) {

        ResultPage resultPage;
        try {

            JSONObject rootJSONObject = new JSONObject(json);
            resultPage = new ResultPage();

            resultPage.errorCode = rootJSONObject.getString("errno");
            resultPage.total = rootJSONObject.getInt("total");
            resultPage.finished = !rootJSONObject.getString("end_state").equals("0");

            resultPage.items = RingJsonParser.parseRings(rootJSONObject);

        } catch (JSONException e) {

            e.printStackTrace();
            resultPage = null;
        }

        return resultPage;
    }

    /**
     * Appends the other page's items and takes its errorCode and finished flag. total becomes the
     * merged item count, e.g. 20 plus 10 gives 30. Both pages and their item lists must be
     * non-null.
     */
    public void merge(ResultPage resultPage) {

        this.errorCode = resultPage.errorCode;
        this.items.addAll(this.items.size(), resultPage.items);
        this.finished = resultPage.finished;
        this.total = items.size();
    }
}
