// Stand-in for the Baidu ad SDK (an ad service, not rebuilt): the banner's listener, with the
// SDK's own one-letter names.
package com.baidu.mobads;

import org.json.JSONObject;

public interface b {
	void a();

	void a(JSONObject info);

	/** An ad was served into the view. */
	void a(AdView adView);

	/** No ad could be served. */
	void a(String reason);

	void b();

	void b(JSONObject info);

	void c();

	void d();

	void e();

	void f();

	void g();
}
