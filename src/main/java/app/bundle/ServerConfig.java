package app.bundle;

import android.content.Context;

import com.ximalaya.reactnative.bundle.RNBaseBundle;
import com.ximalaya.reactnative.bundle.RNBundle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;

import rnutil.IoUtil;

/**
 * A bundle config: first the base bundle, second the list of business bundles, as parse reads
 * them from {"base": {...}, "business": [...]}. As the loader of the config built into the app,
 * second holds the context and load puts the config read from the asset bundles/config.json into
 * first (null when the app has none).
 */
public class ServerConfig {
    public static final String BUILT_IN_ASSET = "bundles/config.json";

    public Object first;
    public Object second;

    public void parse(JSONObject json, boolean builtIn) {
        JSONObject base = json.optJSONObject("base");
        RNBaseBundle baseBundle = base == null ? null : new RNBaseBundle(base);
        if (baseBundle != null) {
            baseBundle.fromServer = !builtIn;
        }
        first = baseBundle;
        ArrayList<RNBundle> bundles = new ArrayList<>();
        JSONArray business = json.optJSONArray("business");
        for (int i = 0; business != null && i < business.length(); i++) {
            JSONObject entry = business.optJSONObject(i);
            if (entry != null) {
                RNBundle bundle = new RNBundle(entry);
                bundle.fromServer = !builtIn;
                bundles.add(bundle);
            }
        }
        second = bundles;
    }

    public void load() {
        first = null;
        if (!(second instanceof Context)) {
            return;
        }
        InputStream in = null;
        try {
            in = ((Context) second).getAssets().open(BUILT_IN_ASSET);
            ServerConfig config = new ServerConfig();
            config.parse(new JSONObject(IoUtil.readString(in)), true);
            first = config;
        } catch (Exception e) {
            // no built-in config
        } finally {
            IoUtil.closeQuietly(in);
        }
    }
}
