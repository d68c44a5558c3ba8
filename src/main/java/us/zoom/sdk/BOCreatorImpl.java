/*
 * Creates, renames and removes breakout rooms and assigns users to them or removes them,
 * forwarding each request with the native handle to BOController. Each request returns false or
 * null once the handle is 0. Creation success arrives later: setEvent registers a single adapter
 * listener with BOController that forwards onBOCreateSuccess to the current event listener.
 * Release or setEvent(null) unregisters the adapter.
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.bo.BOController;

final class BOCreatorImpl implements IBOCreator {
	private long boHandle = 0;
	private IBOCreatorEvent eventListener;
	/**
	 * The adapter registered with BOController. It is null while no event listener is set, and
	 * only one exists until it is removed.
	 */
	private BOController.IBOUIListener uiListener;
	
	protected BOCreatorImpl(long boHandle) {
		this.boHandle = boHandle;
	}

	protected final void release() {
		boHandle = 0;
		BOController.getInstance().removeListener(uiListener);
	}
	
	@Override
	public final void setEvent(IBOCreatorEvent listener) {
		eventListener = listener;
		if (listener == null) {
			BOController.getInstance().removeListener(uiListener);
			uiListener = null;
		} else {
			// The existing adapter is reused when setEvent is called again with another listener,
			// so a second one is never registered. The adapter reads eventListener on each
			// callback, so it reaches the newest listener.
			if (uiListener == null) {
				uiListener = new BOController.SimpleBOUIListener() {

					@Override
					public void onBOCreateSuccess(String boID) {
						if (eventListener != null) {
							eventListener.onBOCreateSuccess(boID);
						}
					}
				};
				BOController.getInstance().addListener(uiListener);
			}
		}
	}

	@Override
	public final String createBO(String boName) {
		if (boHandle == 0) {
			return null;
		}
		
		return BOController.getInstance().createBO(boName, boHandle);
	}

	@Override
	public final boolean updateBOName(String boID, String newName) {
		if (boHandle == 0) {
			return false;
		}
		
		return BOController.getInstance().updateBOName(boID, newName, boHandle);
	}

	@Override
	public final boolean removeBO(String boID) {
		if (boHandle == 0) {
			return false;
		}
		return BOController.getInstance().removeBO(boID, boHandle);
	}

	@Override
	public final boolean assignUserToBO(String boID, String userID) {
		if (boHandle == 0) {
			return false;
		}
		return BOController.getInstance().assignUserToBO(boID, userID, boHandle);
	}

	@Override
	public final boolean removeUserFromBO(String userID, String boID) {
		if (boHandle == 0) {
			return false;
		}
		return BOController.getInstance().removeUserFromBO(userID, boID, boHandle);
	}

}
