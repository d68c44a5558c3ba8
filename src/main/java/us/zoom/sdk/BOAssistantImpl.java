/*
 * Lets an assistant join a breakout room by id or leave it, forwarding to BOController with the
 * stored native handle. Both calls return false once resetBoHandle has set the handle to 0.
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.bo.BOController;

final class BOAssistantImpl implements IBOAssistant {
	private long boHandle = 0;
	
	protected BOAssistantImpl(long boHandle) {
		this.boHandle = boHandle; 
	}
	
	protected final void resetBoHandle() {
		boHandle = 0;
	}
	
	@Override
	public final boolean joinBO(String boID) {
		if (boHandle == 0) {
			return false;
		}
		return BOController.getInstance().joinBOById(boID, boHandle);
	}

	@Override
	public final boolean leaveBO() {
		if (boHandle == 0) {
			return false;
		}
		return BOController.getInstance().leaveBOByID(boHandle);
	}
}
