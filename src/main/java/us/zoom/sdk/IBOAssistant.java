/*
 * Lets the assistant join a chosen breakout room or leave it.
 */
package us.zoom.sdk;

public interface IBOAssistant {
	boolean joinBO(String boID);

	boolean leaveBO();
}
