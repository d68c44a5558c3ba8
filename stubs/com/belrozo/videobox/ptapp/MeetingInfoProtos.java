package com.belrozo.videobox.ptapp;

import java.util.List;

/**
 * Stand-in for the engine's meeting info messages (a host these machines lack): the countries a
 * phone number for SMS verification may belong to.
 */
public final class MeetingInfoProtos {
    private MeetingInfoProtos() {
    }

    public static final class CountryCode {
        private final String id;
        private final String name;
        private final String code;
        private final String number;

        public CountryCode(String id, String name, String code, String number) {
            this.id = id;
            this.name = name;
            this.code = code;
            this.number = number;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getNumber() {
            return number;
        }
    }

    public static final class CountryCodes {
        private final List<CountryCode> countryCodes;

        public CountryCodes(List<CountryCode> countryCodes) {
            this.countryCodes = countryCodes;
        }

        public List<CountryCode> getCountryCodesList() {
            return countryCodes;
        }
    }
}
