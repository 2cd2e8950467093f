/*
 * Sends a report of one object to the REPORT endpoint and toasts the outcome. The public submit
 * methods differ only in the type number they give a new ReportTask. The task builds the form body
 * and, once the request finishes, shows either the success string or an error built from the
 * reply's code.
 */
package com.lantevik.mianliao.net;

import android.content.Context;
import android.widget.Toast;

import com.lantevik.mianliao.R;

public class ReportHelper {

    private ReportHelper() {

    }

    /**
     * Values sent as the 'type' form field, one per submit method.
     */
    private static final int TYPE_1 = 1;
    private static final int TYPE_2 = 2;
    private static final int TYPE_3 = 3;
    private static final int TYPE_4 = 4;
    private static final int TYPE_5 = 5;

    public static void submitType1(Context c, int id) {
        new ReportTask(c, TYPE_1, id).start();
    }

    public static void submitType2(Context c, int id) {
        new ReportTask(c, TYPE_2, id).start();
    }

    public static void submitType3(Context c, int id) {
        new ReportTask(c, TYPE_3, id).start();
    }

    public static void submitType4(Context c, int id) {
        new ReportTask(c, TYPE_4, id).start();
    }

    public static void submitType5(Context c, int id) {
        new ReportTask(c, TYPE_5, id).start();
    }

    private static class ReportTask extends RequestTask {

        private int type;
        private int objectId;

        public ReportTask(Context c, int type, int objectId) {
            super(c, ApiUrls.REPORT);
            this.type = type;
            this.objectId = objectId;
        }

        @Override
        protected String buildParams() {
            // For type 2 and object 57 the body is "type=2&object_id=57&description=".
            return "type=" + type + "&object_id=" + objectId + "&description=";
        }

        @Override
        protected void onPostExecute(MsResponse response) {
            // Success uses pr_success; any other code goes through buildErrorMessage under the
            // pr_failed title.
            Context c = getContext2();
            String msg = MsResponse.isSuccess(response) ? c.getString(
                    R.string.pr_success) : MsResponse.buildErrorMessage(c, R.string.pr_failed,
                    response.code);
            Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
