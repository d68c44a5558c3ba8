/*
 * Called with the room id once a breakout room is created.
 */
package us.zoom.sdk;

public interface IBOCreatorEvent {
	void onBOCreateSuccess(String boID);
}
