/*
 * Gson model of a response with many IP, subnet, resolver and timing fields. Gson fills the fields
 * from JSON by their @SerializedName keys and leaves absent keys null; each field has a plain
 * getter and setter. convertToInfoList reduces the response to display entries and reads only
 * xRealIp.
 */
package br.com.melnedor.Caixa.data.dto;

import br.com.melnedor.Caixa.domain.model.bean.Info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NetInfoResponse {
    /**
     * Each client_subnet_* field maps one JSON key; the numeric ones are boxed Long, so a missing
     * key stays null rather than 0.
     */
    @SerializedName("client_subnet_asn")
    private Long clientSubnetAsn;

    @SerializedName("client_subnet_asname")
    private String clientSubnetAsname;

    @SerializedName("client_subnet_city")
    private String clientSubnetCity;

    @SerializedName("client_subnet_country")
    private String clientSubnetCountry;

    @SerializedName("client_subnet_ip")
    private String clientSubnetIp;

    @SerializedName("client_subnet_netmask")
    private Long clientSubnetNetmask;

    @SerializedName("client_subnet_region")
    private String clientSubnetRegion;

    /**
     * The three times are Long, unlike xRtt which is kept as a String; nothing here states or
     * converts a unit.
     */
    @SerializedName("diff_time")
    private Long diffTime;

    @SerializedName("dns_time")
    private Long dnsTime;

    @SerializedName("extra_resolver_ip")
    private String extraResolverIp;

    @SerializedName("http_time")
    private Long httpTime;

    @Expose
    private String ipaddr;

    @SerializedName("ipaddr_asn")
    private Long ipaddrAsn;

    @SerializedName("ipaddr_asname")
    private String ipaddrAsname;

    @SerializedName("ipaddr_city")
    private String ipaddrCity;

    @SerializedName("ipaddr_country")
    private String ipaddrCountry;

    @SerializedName("ipaddr_region")
    private String ipaddrRegion;

    /**
     * Boxed Boolean, so getOpenResolver returns null, not false, when the key is absent.
     */
    @SerializedName("open_resolver")
    private Boolean openResolver;

    /**
     * The resolver_ip_* group mirrors the ipaddr_* and x_real_ip_* groups: an IP plus its ASN, AS
     * name, city, country and region.
     */
    @SerializedName("resolver_ip")
    private String resolverIp;

    @SerializedName("resolver_ip_asn")
    private Long resolverIpAsn;

    @SerializedName("resolver_ip_asname")
    private String resolverIpAsname;

    @SerializedName("resolver_ip_city")
    private String resolverIpCity;

    @SerializedName("resolver_ip_country")
    private String resolverIpCountry;

    @SerializedName("resolver_ip_region")
    private String resolverIpRegion;

    @SerializedName("user_agent")
    private String userAgent;

    /**
     * Like ipaddr, matched by its field name.
     */
    @Expose
    private String uuid;

    /**
     * Kept as one String; no splitting of several forwarded values happens here.
     */
    @SerializedName("x_forward_for")
    private String xForwardFor;

    /**
     * The only field convertToInfoList reads.
     */
    @SerializedName("x_real_ip")
    private String xRealIp;

    @SerializedName("x_real_ip_asn")
    private Long xRealIpAsn;

    @SerializedName("x_real_ip_asname")
    private String xRealIpAsname;

    @SerializedName("x_real_ip_city")
    private String xRealIpCity;

    @SerializedName("x_real_ip_country")
    private String xRealIpCountry;

    @SerializedName("x_real_ip_region")
    private String xRealIpRegion;

    /**
     * String-typed, so Gson reads a numeric JSON value as its text.
     */
    @SerializedName("x_rtt")
    private String xRtt;


    /**
     * Builds a new list on each call, so callers may change it without touching this object.
     * Example: with xRealIp set, the list holds one Info labelled "Client IP"; with xRealIp null
     * it is empty.
     */
    public List<Info> convertToInfoList() {
        List<Info> infoList = new ArrayList<>();

        // Only null is filtered out; an empty string still produces an entry.
        if (xRealIp != null) {
            infoList.add(new Info("Client IP", xRealIp));
        }

        return infoList;
    }

    /**
     * Getters return fields as stored, including null for keys the JSON lacked.
     */
    public Long getClientSubnetAsn() {
        return clientSubnetAsn;
    }

    public String getClientSubnetAsname() {
        return clientSubnetAsname;
    }

    public String getClientSubnetCity() {
        return clientSubnetCity;
    }

    public String getClientSubnetCountry() {
        return clientSubnetCountry;
    }

    public String getClientSubnetIp() {
        return clientSubnetIp;
    }

    public Long getClientSubnetNetmask() {
        return clientSubnetNetmask;
    }

    public String getClientSubnetRegion() {
        return clientSubnetRegion;
    }

    /**
     * Boxed Long, so check for null before unboxing.
     */
    public Long getDiffTime() {
        return diffTime;
    }

    public Long getDnsTime() {
        return dnsTime;
    }

    public String getExtraResolverIp() {
        return extraResolverIp;
    }

    public Long getHttpTime() {
        return httpTime;
    }

    public String getIpaddr() {
        return ipaddr;
    }

    public Long getIpaddrAsn() {
        return ipaddrAsn;
    }

    public String getIpaddrAsname() {
        return ipaddrAsname;
    }

    public String getIpaddrCity() {
        return ipaddrCity;
    }

    public String getIpaddrCountry() {
        return ipaddrCountry;
    }

    public String getIpaddrRegion() {
        return ipaddrRegion;
    }

    /**
     * Unboxing this into a boolean throws NullPointerException when the key was absent.
     */
    public Boolean getOpenResolver() {
        return openResolver;
    }

    public String getResolverIp() {
        return resolverIp;
    }

    public Long getResolverIpAsn() {
        return resolverIpAsn;
    }

    public String getResolverIpAsname() {
        return resolverIpAsname;
    }

    public String getResolverIpCity() {
        return resolverIpCity;
    }

    public String getResolverIpCountry() {
        return resolverIpCountry;
    }

    public String getResolverIpRegion() {
        return resolverIpRegion;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getUuid() {
        return uuid;
    }

    public String getXForwardFor() {
        return xForwardFor;
    }

    /**
     * The same value convertToInfoList checks for null.
     */
    public String getXRealIp() {
        return xRealIp;
    }

    public Long getXRealIpAsn() {
        return xRealIpAsn;
    }

    public String getXRealIpAsname() {
        return xRealIpAsname;
    }

    public String getXRealIpCity() {
        return xRealIpCity;
    }

    public String getXRealIpCountry() {
        return xRealIpCountry;
    }

    public String getXRealIpRegion() {
        return xRealIpRegion;
    }

    public String getXRtt() {
        return xRtt;
    }

    /**
     * Setters assign without validation, so any value, null included, can be set on an instance
     * built without JSON.
     */
    public void setClientSubnetAsn(Long clientSubnetAsn) {
        this.clientSubnetAsn = clientSubnetAsn;
    }

    public void setClientSubnetAsname(String clientSubnetAsname) {
        this.clientSubnetAsname = clientSubnetAsname;
    }

    public void setClientSubnetCity(String clientSubnetCity) {
        this.clientSubnetCity = clientSubnetCity;
    }

    public void setClientSubnetCountry(String clientSubnetCountry) {
        this.clientSubnetCountry = clientSubnetCountry;
    }

    public void setClientSubnetIp(String clientSubnetIp) {
        this.clientSubnetIp = clientSubnetIp;
    }

    public void setClientSubnetNetmask(Long clientSubnetNetmask) {
        this.clientSubnetNetmask = clientSubnetNetmask;
    }

    public void setClientSubnetRegion(String clientSubnetRegion) {
        this.clientSubnetRegion = clientSubnetRegion;
    }

    /**
     * No unit conversion happens on set; getDiffTime returns the stored Long as is.
     */
    public void setDiffTime(Long diffTime) {
        this.diffTime = diffTime;
    }

    public void setDnsTime(Long dnsTime) {
        this.dnsTime = dnsTime;
    }

    public void setExtraResolverIp(String extraResolverIp) {
        this.extraResolverIp = extraResolverIp;
    }

    public void setHttpTime(Long httpTime) {
        this.httpTime = httpTime;
    }

    public void setIpaddr(String ipaddr) {
        this.ipaddr = ipaddr;
    }

    public void setIpaddrAsn(Long ipaddrAsn) {
        this.ipaddrAsn = ipaddrAsn;
    }

    public void setIpaddrAsname(String ipaddrAsname) {
        this.ipaddrAsname = ipaddrAsname;
    }

    public void setIpaddrCity(String ipaddrCity) {
        this.ipaddrCity = ipaddrCity;
    }

    public void setIpaddrCountry(String ipaddrCountry) {
        this.ipaddrCountry = ipaddrCountry;
    }

    public void setIpaddrRegion(String ipaddrRegion) {
        this.ipaddrRegion = ipaddrRegion;
    }

    /**
     * Passing null puts the field back to the same null Gson leaves for a missing key.
     */
    public void setOpenResolver(Boolean openResolver) {
        this.openResolver = openResolver;
    }

    public void setResolverIp(String resolverIp) {
        this.resolverIp = resolverIp;
    }

    public void setResolverIpAsn(Long resolverIpAsn) {
        this.resolverIpAsn = resolverIpAsn;
    }

    public void setResolverIpAsname(String resolverIpAsname) {
        this.resolverIpAsname = resolverIpAsname;
    }

    public void setResolverIpCity(String resolverIpCity) {
        this.resolverIpCity = resolverIpCity;
    }

    public void setResolverIpCountry(String resolverIpCountry) {
        this.resolverIpCountry = resolverIpCountry;
    }

    public void setResolverIpRegion(String resolverIpRegion) {
        this.resolverIpRegion = resolverIpRegion;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setXForwardFor(String xForwardFor) {
        this.xForwardFor = xForwardFor;
    }

    /**
     * Setting xRealIp to null makes convertToInfoList return an empty list.
     */
    public void setXRealIp(String xRealIp) {
        this.xRealIp = xRealIp;
    }

    public void setXRealIpAsn(Long xRealIpAsn) {
        this.xRealIpAsn = xRealIpAsn;
    }

    public void setXRealIpAsname(String xRealIpAsname) {
        this.xRealIpAsname = xRealIpAsname;
    }

    public void setXRealIpCity(String xRealIpCity) {
        this.xRealIpCity = xRealIpCity;
    }

    public void setXRealIpCountry(String xRealIpCountry) {
        this.xRealIpCountry = xRealIpCountry;
    }

    public void setXRealIpRegion(String xRealIpRegion) {
        this.xRealIpRegion = xRealIpRegion;
    }

    /**
     * Stores xRtt as text, the same type getXRtt returns.
     */
    public void setXRtt(String xRtt) {
        this.xRtt = xRtt;
    }
}
