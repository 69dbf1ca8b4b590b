package morpho.urt.msc.mscengine;

import morpho.urt.msc.models.MSCCallback;

class MSCEngine$15 implements MSCCallback{

	final MSCEngine engine;

	MSCEngine$15(MSCEngine engine) {
		this.engine = engine;
	}

	/**
	 * Does no camera work itself; hands it to MSCEngine$15$1 through runOnUiOrThread.
	 */
	public void Callback() {
		engine.runOnUiOrThread(true, false, true, new MSCEngine$15$1(this));
	}
}
