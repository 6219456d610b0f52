// Stand-in for the Marketing Cloud SDK's registration manager (SDK not served here): only the members the app calls.
package com.salesforce.marketingcloud.registration;

public class RegistrationManager {
    private String contactKey;

    public String getContactKey() { return contactKey; }

    public Editor edit() { return new Editor(); }

    public class Editor {
        private String pendingContactKey = contactKey;

        public Editor setContactKey(String key) {
            pendingContactKey = key;
            return this;
        }

        public boolean commit() {
            contactKey = pendingContactKey;
            return true;
        }
    }
}
