package us.zoom.sdk;

/** A breakout room's meeting, as IBOData hands it out. */
public interface IBOMeeting {
}
