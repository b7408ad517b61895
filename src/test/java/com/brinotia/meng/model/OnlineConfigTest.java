/*
 * Checks, under Robolectric, how OnlineConfig behaves when empty and when one field is set, and
 * how Config.initServer treats empty and null arguments. The second test changes the shared Config
 * singleton, so it puts the original image server back before it ends.
 */
package com.brinotia.meng.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.quavotia.data.Config;

import com.brinotia.meng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnlineConfigTest {

    @Test
    public void emptyConfigFallsBackToDefaultsAndChangesNothing() {
        OnlineConfig config = new OnlineConfig();
        assertFalse(config.isAdConfig());
        assertFalse(config.isServerConfig());
        assertEquals("baidu", config.getChannel());
        // An empty channel is ignored, so the default survives.
        config.setChannel("");
        assertEquals("baidu", config.getChannel());
        assertEquals("萌萌", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    @Test
    public void oneFieldIsEnoughAndEmptyArgumentsKeepTheServers() {
        OnlineConfig config = new OnlineConfig();
        config.setImage("http://img.example/");
        assertTrue(config.isServerConfig());
        assertFalse(config.isAdConfig());

        String api = Config.getInstance().getCourseApi();
        String image = Config.getInstance().getImageServer();
        Config.initServer("", null, config.getImage());
        assertEquals(api, Config.getInstance().getCourseApi());
        assertEquals("http://img.example/", Config.getInstance().getImageServer());
        // Null and empty arguments keep what is already set, as the course API check above shows,
        // so only the image server needs restoring.
        Config.initServer(null, null, image);
    }
}
