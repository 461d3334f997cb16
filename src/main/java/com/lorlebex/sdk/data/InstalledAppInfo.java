/*
 * Describes one installed app for a JSON report: package name, source, MD5, size, label,
 * certificates and a certificate SHA-1. If no SHA-1 is set, toJson first calls loadCertificates.
 * That method asks the PackageManager for the app's signatures, parses each one as an X.509
 * certificate, and fills both the certificate list and the SHA-1 on this object. The Context is
 * used only for that lookup.
 */
package com.lorlebex.sdk.data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import com.lorlebex.sdk.upload.ByteHexEncoder;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A model to represent an Android app installed on device.
 *
 */


public class InstalledAppInfo {
    private String packageName;

    private String source;

    private String md5;

    private String label;


    private long size;


    private boolean trusted;


    private List<AppCertificate> certificates;
    /**
     * Hex SHA-1 of the signing certificate's encoded form; when null or empty, toJson looks it up
     * first.
     */
    private String certSha1;
    private String version;


    public boolean isTrusted() {
        return trusted;
    }

    public void setTrusted(boolean trusted) {
        this.trusted = trusted;
    }

    public String getPackageName() {
        return packageName;
    }



    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMd5() {
        return md5;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCertSha1() {
        return certSha1;
    }

    public void setCertSha1(String certSha1) {
        this.certSha1 = certSha1;
    }


    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Only the package name is set here; the other fields stay null, zero or false until their
     * setters run.
     */
    public InstalledAppInfo(String packageName ) {
        this.packageName = packageName;
    }



    public JSONObject toJson(Context mContext) {
        JSONObject PackageInfoJsonObj = new JSONObject();
        try {


            PackageInfoJsonObj.put("packageName", packageName);
            PackageInfoJsonObj.put("MD5", md5);
            PackageInfoJsonObj.put("size", size);
            PackageInfoJsonObj.put("source", source);
            // Compute the certificate SHA-1 lazily when it is not set yet.
            if(certSha1 ==null || "".equals(certSha1)){
                // If the lookup fails, certSha1 stays unset, so the key is dropped from the JSON
                // and the next toJson call tries again.
                loadCertificates(mContext,this);
            }

            PackageInfoJsonObj.put("certSha1", certSha1);

            Log.v("TL", "," + PackageInfoJsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return PackageInfoJsonObj;
    }


    public List<AppCertificate> getCertificates() {
        return certificates;
    }

    public void setCertificates(List<AppCertificate> certificates) {
        this.certificates = certificates;
    }


    /**
     * Reads the signing certificates of the app and stores the SHA-1 of their encoded form.
     */
    private void loadCertificates(Context mContext , InstalledAppInfo ai) {
        // toJson passes this object as ai, so the lookup and its results both apply to this
        // instance.
        final String myPackageName = ai.getPackageName();
        List<AppCertificate> certs = new ArrayList<AppCertificate>();

        try {
            CertificateFactory cf = CertificateFactory.getInstance("X509");
            Signature[] sig = mContext.getPackageManager().getPackageInfo(myPackageName,
                    PackageManager.GET_SIGNATURES).signatures;


            for (int i = 0; i < sig.length; i++) {
                byte[] certBytes = sig[i].toByteArray();

                X509Certificate x509 = (X509Certificate) cf
                        .generateCertificate(new ByteArrayInputStream(certBytes));
                AppCertificate cert = new AppCertificate();
                cert.setPemIssuer(x509.getIssuerDN().toString());
                // Dates are stored as whole seconds since the epoch, with the milliseconds
                // truncated: 1,999 ms becomes 1.
                cert.setPemStartDate(x509.getNotBefore().getTime() / 1000L);
                cert.setPemExpiredDate(x509.getNotAfter().getTime() / 1000L);

                BigInteger sb = x509.getSerialNumber();
                // The serial is written in lowercase base 16 with no padding, so 255 becomes "ff".
                cert.setPemSerialNumber(sb.toString(16));

                certs.add(cert);

                // Each signature gets a fresh digest and overwrites certSha1, so when there are
                // several signers the last one's hash is kept.
                MessageDigest md = MessageDigest.getInstance("SHA1");
                md.update(x509.getEncoded());
                byte[] hex = md.digest();
                ai.setCertSha1(ByteHexEncoder.toHexString(hex));
            }
            // The list is set only after every signature has been parsed, so an exception part way
            // through leaves the earlier certificates in place.
            ai.setCertificates(certs);


        } catch (PackageManager.NameNotFoundException e1) {
            // Each failure is logged under "TL" or printed; none is passed on to toJson.
            Log.e("TL", "[ackage name not found");
        } catch (CertificateException e) {
            Log.e("TL", "certificate error");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
