package morpho.urt.msc.mscengine;

import r9.f_2;

class MSCEngine$3$1 implements f_2 {

	final MSCEngine$3 owner;

	MSCEngine$3$1(MSCEngine$3 owner) {
		this.owner = owner;
	}

	/**
	 * The semaphore is released on failure too, so a thread waiting on it is not left blocked.
	 */
	public void onFailure(Exception e) {
		this.owner.engine.semaphore.release();
	}
}
