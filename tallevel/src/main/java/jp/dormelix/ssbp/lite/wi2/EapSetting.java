/*
 * Value holder for one enterprise Wi-Fi profile: SSID, inner and outer identities, password,
 * server domain suffix and a priority that defaults to 1. The string fields start as empty
 * strings. equals and hashCode both cover all six fields, so two settings are equal only when
 * every field matches, and equal settings share a hash as map or set keys need.
 */
package jp.dormelix.ssbp.lite.wi2;

class EapSetting {
    private int    priority = 1;
    private String ssid = "";
    private String userName = "";
    private String password = "";
    private String anonymousIdentity = "";
    private String domainSuffix = "";

    public EapSetting(){}
    public EapSetting(String ssid, String userName, String password, String anonymousIdentity, String domainSuffix, int priority){
        this.ssid = ssid;
        this.userName = userName;
        this.password = password;
        this.anonymousIdentity = anonymousIdentity;
        this.domainSuffix = domainSuffix;
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAnonymousIdentity() {
        return anonymousIdentity;
    }

    public void setAnonymousIdentity(String anonymousIdentity) {
        this.anonymousIdentity = anonymousIdentity;
    }

    public String getDomainSuffix() {
        return domainSuffix;
    }

    public void setDomainSuffix(String domainSuffix) {
        this.domainSuffix  = domainSuffix;
    }

    /**
     * The chain of && stops at the first mismatch. The strings are compared by content with
     * equals, and priority is compared by value.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (obj == this)
            return true;
        if (!(obj instanceof EapSetting))
            return false;
        EapSetting setting = (EapSetting) obj;
        result = result && ssid.equals(setting.getSsid());
        result = result && userName.equals(setting.getUserName());
        result = result && password.equals(setting.getPassword());
        result = result && anonymousIdentity.equals(setting.getAnonymousIdentity());
        result = result && domainSuffix.equals(setting.getDomainSuffix());
        result = result && priority == setting.getPriority();
        return result;
    }

    @Override
    public int hashCode() {
        // Folds the fields with a multiplier of 31, starting from 1 and taking priority first. For
        // example, priority 2 gives 2 + 1 * 31 = 33 at the first step. Each string then adds its
        // hash to the running value times 31, and a null string counts as 0.
        int hash = 1;
        hash = priority + hash * 31;
        hash = (ssid != null ? ssid.hashCode() : 0) + hash * 31;
        hash = (userName != null ? userName.hashCode() : 0) + hash * 31;
        hash = (password != null ? password.hashCode() : 0) + hash * 31;
        hash = (anonymousIdentity != null ? anonymousIdentity.hashCode() : 0) + hash * 31;
        hash = (domainSuffix != null ? domainSuffix.hashCode() : 0) + hash * 31;
        return hash;
    }
}
