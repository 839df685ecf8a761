/*
 * Runnable that builds an S from a fixed zone string, hands it the context App through a, then
 * calls k.
 */
package me.pou8.app;

import com.jirbo.adcolony.S;

class AdColonyLauncher implements Runnable {

	private final App context;
	final App app;

	AdColonyLauncher(App app, App context) {
		this.app = app;
		this.context = context;
	}

	@Override
	public void run() {
		new S("YOUR_ADCOLONY_ZONE_ID").a(context)
			.k();
	}
}
