/*
 * Checks that a QuavotiaQuery sent through the StandIn server reports to its DefaultListener
 * exactly once: onSuccess with the body for a known path, onFailed with the HTTP error for an
 * unknown one.
 */
package cn.quavotia.op;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.quavotia.data.Config;
import cn.quavotia.listener.DefaultListener;

import com.brinotia.meng.StandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {

    /**
     * Records each callback in order, as "ok" or "failed" followed by its message.
     */
    private final List<String> calls = new ArrayList<>();

    private final DefaultListener listener = new DefaultListener() {
        @Override
        public void onSuccess(String msg) {
            calls.add("ok " + msg);
        }

        @Override
        public void onFailed(Exception ex) {
            calls.add("failed " + ex.getMessage());
        }
    };

    @Test
    public void aQueryEndsInExactlyOneListenerCall() throws Exception {
        StandIn.start();
        new QuavotiaQuery(Config.getInstance().getCommonApi() + "promote/list", listener);
        // The answer arrives through the main looper, which await idles until the listener has
        // been called.
        StandIn.await(() -> calls.size() == 1);
        assertTrue(calls.get(0), calls.get(0).startsWith("ok [{\"id\":1"));

        new QuavotiaQuery(Config.getInstance().getCommonApi() + "no/such/thing", listener);
        StandIn.await(() -> calls.size() == 2);
        assertTrue(calls.get(1), calls.get(1).startsWith("failed HTTP 404"));
        // After both results, a pause and one more looper pass give any late second callback time
        // to arrive; the count must still be 2.
        Thread.sleep(100);
        StandIn.await(() -> true);
        assertEquals(2, calls.size());
    }
}
