/*
 * Opens an ARouter route. Each parameter goes in as its own string extra via toString, and the
 * whole map also goes in as one serializable extra under route_params_map.
 */
package k.k.a.router;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public final class Router {
	public Router() {
	}

	public static final void navigate(String url, HashMap<String, Object> params) {
		Postcard build = ARouter.getInstance().build(url);
		Iterator iterator = ((Map)params).entrySet().iterator();
		while (iterator.hasNext()) {
			Entry entry = (Entry)iterator.next();
			// A null value makes toString throw NullPointerException before navigation starts.
			build.withString((String)entry.getKey(), entry.getValue().toString());
		}
		String key = "route_params_map";
		build.withSerializable(key, params).navigation();
	}
}
