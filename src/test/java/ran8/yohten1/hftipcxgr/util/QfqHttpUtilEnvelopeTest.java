/*
 * Feeds hand-built response objects straight into JsonCallback.onResponse, with no request made,
 * to fix how the envelope is read. A nonzero statuscode fails with its error text even when status
 * is 0, and a nonzero status fails with msg ahead of message. Only a success pushes ext, before
 * the model, and it is stored in the user center's withdraw data.
 */
package ran8.yohten1.hftipcxgr.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.context.UserCenter;
import ran8.yohten1.hftipcxgr.storage.QfqExtModel;
import vip.qqf.walk.AppTestRunner;

/**
 * The answer envelope every QfqHttpUtil request is read with.
 */
@RunWith(AppTestRunner.class)
public class QfqHttpUtilEnvelopeTest {

    @Test
    public void statusDecidesAndOnlyASuccessPushesItsExt() throws Exception {
        List<String> seen = new ArrayList<>();
        QfqHttpUtil.JsonCallback<JSONObject> callback = new QfqHttpUtil.JsonCallback<JSONObject>(JSONObject.class) {
            public void onSuccess(JSONObject data) {
                seen.add("ok " + data.optInt("a"));
            }

            public void onFailure(String error) {
                seen.add(error);
            }

            public void onExt(QfqExtModel ext) {
                seen.add("ext " + ext.getCoin());
            }
        };
        // statuscode 3 wins over status 0: failure "e", and the ext with coin 7 is not pushed.
        callback.onResponse(new JSONObject("{statuscode:3,error:'e',status:0,ext:{coin:7}}"));
        callback.onResponse(new JSONObject("{status:2,message:'m',ext:{coin:7}}"));
        callback.onResponse(new JSONObject("{status:2,msg:'first',message:'m'}"));
        // On success onExt runs before onSuccess, and the user center keeps this ext, coin 5.
        callback.onResponse(new JSONObject("{status:0,model:{a:1},ext:{coin:5}}"));
        assertEquals(Arrays.asList("e", "m", "first", "ext 5", "ok 1"), seen);
        assertEquals(5, UserCenter.getInstance().getWithdrawData().getValue().ext.getCoin());
        // A failing statuscode without its error text still fails.
        callback.onResponse(new JSONObject("{statuscode:3,status:0,model:{a:2}}"));
        assertFalse(seen.contains("ok 2"));
    }
}
