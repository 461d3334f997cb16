package com.lorlebex.antivirus.vcard;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.util.Log;

import com.lorlebex.antivirus.backup.RawContactData;
import com.lorlebex.antivirus.backup.StorableContact;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * A contact read from vCard text (2.1 / 3.0): the property handlers fill its fields, and
 * importVCard writes it into the contacts provider.
 */
public class ContactCard {
    private static final String TAG = "ContactCard";

    String displayName;
    String familyName;
    String givenName;
    String middleName;
    String prefix;
    String suffix;
    String phoneticGiven;
    String phoneticFamily;
    String note;
    String birthday;
    String nickname;
    byte[] photo;

    final List<TypedField> telephones = new ArrayList<TypedField>();
    final List<TypedField> emails = new ArrayList<TypedField>();
    final List<TypedField> addresses = new ArrayList<TypedField>();
    final List<TypedField> urls = new ArrayList<TypedField>();
    final List<TypedField> impps = new ArrayList<TypedField>();
    final List<TypedField> relations = new ArrayList<TypedField>();
    final List<TypedField> events = new ArrayList<TypedField>();
    final List<OrgEntry> orgs = new ArrayList<OrgEntry>();

    private final Map<String, PropertyHandler> handlers = new HashMap<String, PropertyHandler>();

    public ContactCard() {
        handlers.put("TEL", new TelHandler(this));
        handlers.put("EMAIL", new EmailHandler(this));
        handlers.put("ADR", new AddressHandler(this));
        handlers.put("URL", new UrlHandler(this));
        handlers.put("IMPP", new ImppHandler(this));
        handlers.put("TITLE", new TitleOrgHandler(this));
        handlers.put("ORG", handlers.get("TITLE"));
        handlers.put("PHOTO", new PhotoHandler(this));
        handlers.put("X-ANDROID-CUSTOM", new CustomFieldHandler(this));
    }

    /**
     * Reads one card, BEGIN:VCARD to END:VCARD. Returns the number of properties read, or -1 when
     * the reader holds no card.
     */
    public long parse(BufferedReader reader) throws IOException {
        String line;
        boolean inCard = false;
        long count = 0;
        String pending = null;
        // the line after the end marker is left unread: it begins the reader's next card
        while ((line = pending != null && pending.trim().equalsIgnoreCase("END:VCARD") ? null : reader.readLine()) != null
                || pending != null) {
            // unfold: a line starting with a blank, or following a quoted-printable soft break,
            // continues the previous one
            if (line != null && pending != null) {
                if (line.startsWith(" ") || line.startsWith("\t")) {
                    pending += line.substring(1);
                    continue;
                }
                if (pending.endsWith("=") && pending.toUpperCase().contains("QUOTED-PRINTABLE")) {
                    pending = pending.substring(0, pending.length() - 1) + line;
                    continue;
                }
            }
            String current = pending;
            pending = line;
            if (current == null || current.trim().isEmpty()) {
                continue;
            }
            String upper = current.trim().toUpperCase();
            if (upper.equals("BEGIN:VCARD")) {
                inCard = true;
            } else if (upper.equals("END:VCARD")) {
                return inCard ? count : -1;
            } else if (inCard && handleLine(current)) {
                count++;
            }
        }
        return inCard ? count : -1;
    }

    private boolean handleLine(String line) {
        int colon = line.indexOf(':');
        if (colon < 0) {
            return false;
        }
        String[] head = StringUtil.split(line.substring(0, colon), ";");
        String value = line.substring(colon + 1);
        String name = head[0].toUpperCase();
        // "item1.TEL" -> "TEL"
        if (name.indexOf('.') >= 0) {
            name = name.substring(name.indexOf('.') + 1);
        }
        Vector<String> meta = new Vector<String>();
        String encoding = null;
        for (int i = 1; i < head.length; i++) {
            String p = head[i];
            String up = p.toUpperCase();
            if (up.startsWith("ENCODING=")) {
                encoding = up.substring("ENCODING=".length());
            } else if (up.equals("QUOTED-PRINTABLE") || up.equals("BASE64")) {
                encoding = up;
            } else if (up.startsWith("CHARSET=")) {
                // values are read as UTF-8
            } else if (up.startsWith("TYPE=")) {
                for (String t : StringUtil.split(p.substring("TYPE=".length()), ",")) {
                    meta.add(t);
                }
            } else {
                meta.add(p);
            }
        }
        if ("QUOTED-PRINTABLE".equals(encoding)) {
            value = decodeQuotedPrintable(value);
        } else if ("BASE64".equals(encoding) || "B".equals(encoding)) {
            StringBuffer sb = new StringBuffer(value);
            Base64.decode(sb);
            value = sb.toString();
        }

        PropertyHandler handler = handlers.get(name);
        if (handler != null) {
            handler.handle(name, meta, value);
        } else if (name.equals("N")) {
            String[] n = StringUtil.split(value, ";");
            familyName = unescape(n[0]);
            givenName = n.length > 1 ? unescape(n[1]) : null;
            middleName = n.length > 2 ? unescape(n[2]) : null;
            prefix = n.length > 3 ? unescape(n[3]) : null;
            suffix = n.length > 4 ? unescape(n[4]) : null;
        } else if (name.equals("FN")) {
            displayName = unescape(value);
        } else if (name.equals("NOTE")) {
            note = unescape(value);
        } else if (name.equals("BDAY")) {
            birthday = value;
        } else if (name.equals("NICKNAME")) {
            nickname = unescape(value);
        } else if (name.equals("X-PHONETIC-FIRST-NAME")) {
            phoneticGiven = value;
        } else if (name.equals("X-PHONETIC-LAST-NAME")) {
            phoneticFamily = value;
        } else if (name.startsWith("X-") && IM_PROTOCOLS.containsKey(name)) {
            meta.add("PROTO=" + name.substring(2));
            handlers.get("IMPP").handle(name, meta, value);
        } else {
            return false;
        }
        return true;
    }

    private static final Map<String, Integer> IM_PROTOCOLS = new HashMap<String, Integer>();

    static {
        IM_PROTOCOLS.put("X-AIM", CommonDataKinds.Im.PROTOCOL_AIM);
        IM_PROTOCOLS.put("X-MSN", CommonDataKinds.Im.PROTOCOL_MSN);
        IM_PROTOCOLS.put("X-YAHOO", CommonDataKinds.Im.PROTOCOL_YAHOO);
        IM_PROTOCOLS.put("X-SKYPE", CommonDataKinds.Im.PROTOCOL_SKYPE);
        IM_PROTOCOLS.put("X-QQ", CommonDataKinds.Im.PROTOCOL_QQ);
        IM_PROTOCOLS.put("X-GTALK", CommonDataKinds.Im.PROTOCOL_GOOGLE_TALK);
        IM_PROTOCOLS.put("X-ICQ", CommonDataKinds.Im.PROTOCOL_ICQ);
        IM_PROTOCOLS.put("X-JABBER", CommonDataKinds.Im.PROTOCOL_JABBER);
    }

    private static String decodeQuotedPrintable(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '=' && i + 2 < s.length()) {
                try {
                    out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                    i += 2;
                    continue;
                } catch (NumberFormatException e) {
                    // not an escape: kept as it is
                }
            }
            out.write((byte) c);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Undoes vCard escaping: "\n", "\,", "\;" and "\\". */
    String unescape(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                sb.append(n == 'n' || n == 'N' ? '\n' : n);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Inserts the card as a new raw contact of the contact's account. With update, the contact of
     * the same lookup key is removed in the same batch. Returns the raw contact id, or -1.
     */
    public long importVCard(Context context, StorableContact contact, boolean update) {
        ContentResolver cr = context.getContentResolver();
        String accountName = null;
        String accountType = null;
        List<RawContactData> raw = contact.getRawContactData();
        if (raw != null && !raw.isEmpty()) {
            accountName = emptyToNull(raw.get(0).getAccountName());
            accountType = emptyToNull(raw.get(0).getAccountType());
        }
        List<ContentProviderOperation.Builder> ops = new ArrayList<ContentProviderOperation.Builder>();
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, accountName)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, accountType));

        data(ops, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(CommonDataKinds.StructuredName.DISPLAY_NAME, displayName != null ? displayName : contact.getName())
                .withValue(CommonDataKinds.StructuredName.FAMILY_NAME, familyName)
                .withValue(CommonDataKinds.StructuredName.GIVEN_NAME, givenName)
                .withValue(CommonDataKinds.StructuredName.MIDDLE_NAME, middleName)
                .withValue(CommonDataKinds.StructuredName.PREFIX, prefix)
                .withValue(CommonDataKinds.StructuredName.SUFFIX, suffix)
                .withValue(CommonDataKinds.StructuredName.PHONETIC_GIVEN_NAME, phoneticGiven)
                .withValue(CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME, phoneticFamily);
        for (TypedField f : telephones) {
            typed(ops, CommonDataKinds.Phone.CONTENT_ITEM_TYPE, f, CommonDataKinds.Phone.NUMBER);
        }
        for (TypedField f : emails) {
            typed(ops, CommonDataKinds.Email.CONTENT_ITEM_TYPE, f, CommonDataKinds.Email.ADDRESS);
        }
        for (TypedField f : addresses) {
            typed(ops, CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE, f,
                    CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS);
        }
        for (TypedField f : urls) {
            typed(ops, CommonDataKinds.Website.CONTENT_ITEM_TYPE, f, CommonDataKinds.Website.URL);
        }
        for (TypedField f : relations) {
            typed(ops, CommonDataKinds.Relation.CONTENT_ITEM_TYPE, f, CommonDataKinds.Relation.NAME);
        }
        for (TypedField f : events) {
            typed(ops, CommonDataKinds.Event.CONTENT_ITEM_TYPE, f, CommonDataKinds.Event.START_DATE);
        }
        for (TypedField f : impps) {
            ContentProviderOperation.Builder b = typed(ops, CommonDataKinds.Im.CONTENT_ITEM_TYPE, f,
                    CommonDataKinds.Im.DATA);
            Integer proto = f.protocol == null ? null : IM_PROTOCOLS.get("X-" + f.protocol.toUpperCase());
            b.withValue(CommonDataKinds.Im.PROTOCOL, proto != null ? proto : CommonDataKinds.Im.PROTOCOL_CUSTOM);
            if (proto == null) {
                b.withValue(CommonDataKinds.Im.CUSTOM_PROTOCOL, f.protocol);
            }
        }
        for (OrgEntry o : orgs) {
            data(ops, CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                    .withValue(CommonDataKinds.Organization.TYPE, o.type)
                    .withValue(CommonDataKinds.Organization.COMPANY, o.org)
                    .withValue(CommonDataKinds.Organization.TITLE, o.title)
                    .withValue(CommonDataKinds.Organization.LABEL, o.label);
        }
        if (nickname != null) {
            data(ops, CommonDataKinds.Nickname.CONTENT_ITEM_TYPE).withValue(CommonDataKinds.Nickname.NAME, nickname);
        }
        if (note != null) {
            data(ops, CommonDataKinds.Note.CONTENT_ITEM_TYPE).withValue(CommonDataKinds.Note.NOTE, note);
        }
        if (birthday != null) {
            data(ops, CommonDataKinds.Event.CONTENT_ITEM_TYPE)
                    .withValue(CommonDataKinds.Event.TYPE, CommonDataKinds.Event.TYPE_BIRTHDAY)
                    .withValue(CommonDataKinds.Event.START_DATE, birthday);
        }
        if (photo != null) {
            data(ops, CommonDataKinds.Photo.CONTENT_ITEM_TYPE).withValue(CommonDataKinds.Photo.PHOTO, photo);
        }
        if (update && contact.getLookupId() != null) {
            // last in the batch, so the old contact goes only with the insert that replaces it
            ops.add(ContentProviderOperation.newDelete(ContactsContract.Contacts.CONTENT_URI)
                    .withSelection(ContactsContract.Contacts.LOOKUP_KEY + " = ?", new String[]{contact.getLookupId()}));
        }

        ArrayList<ContentProviderOperation> built = new ArrayList<ContentProviderOperation>();
        for (ContentProviderOperation.Builder b : ops) {
            built.add(b.build());
        }
        try {
            ContentProviderResult[] results = cr.applyBatch(ContactsContract.AUTHORITY, built);
            return results.length > 0 && results[0].uri != null ? ContentUris.parseId(results[0].uri) : -1;
        } catch (Exception e) {
            Log.e(TAG, "import failure : " + e.getLocalizedMessage());
            return -1;
        }
    }

    /** Deletes every raw contact of the phone. */
    public static void clearContacts(Context context) {
        context.getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI, null, null);
    }

    private ContentProviderOperation.Builder data(List<ContentProviderOperation.Builder> ops, String mimeType) {
        ContentProviderOperation.Builder b = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, mimeType);
        ops.add(b);
        return b;
    }

    private ContentProviderOperation.Builder typed(List<ContentProviderOperation.Builder> ops, String mimeType,
                                                   TypedField f, String valueColumn) {
        return data(ops, mimeType)
                .withValue(valueColumn, f.value)
                .withValue(CommonDataKinds.Phone.TYPE, f.type)
                .withValue(CommonDataKinds.Phone.LABEL, f.label)
                .withValue(ContactsContract.Data.IS_PRIMARY, f.pref ? 1 : 0);
    }

    private static String emptyToNull(String s) {
        return s == null || s.isEmpty() ? null : s;
    }
}
