package us.zoom.sdk;

/**
 * A country a phone number may belong to: its id, name, code and calling number.
 */
public final class ZoomSDKCountryCode {
	private final String id;
	private final String name;
	private final String code;
	private final String number;

	public ZoomSDKCountryCode(String id, String name, String code, String number) {
		this.id = id;
		this.name = name;
		this.code = code;
		this.number = number;
	}

	public final String getId() {
		return id;
	}

	public final String getName() {
		return name;
	}

	public final String getCode() {
		return code;
	}

	public final String getNumber() {
		return number;
	}
}
