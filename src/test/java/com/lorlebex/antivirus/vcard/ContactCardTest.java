package com.lorlebex.antivirus.vcard;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.lorlebex.antivirus.TestSupport;
import com.lorlebex.antivirus.backup.StorableContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** vCard lines become typed card fields through the property handlers. */
@RunWith(RobolectricTestRunner.class)
public class ContactCardTest {

    private static long parse(ContactCard card, String text) throws Exception {
        return card.parse(new BufferedReader(new StringReader(text)));
    }

    @Test
    public void propertiesFillTypedFields() throws Exception {
        ContactCard card = new ContactCard();
        long n = parse(card, "BEGIN:VCARD\nVERSION:2.1\nN:Roe;Jane;;;\nFN:Jane Roe\n"
                + "TEL;CELL:1-555-0109\nTEL;WORK;FAX:1-555-0104\nEMAIL;HOME:jane@example.com\n"
                + "ADR;HOME;ENCODING=QUOTED-PRINTABLE:;;=31=32=33=20=4D=61=69=6E=\n=20=53=74\n"
                + "TITLE:Founder\nORG:Acme\nX-AIM:aim123\n"
                + "X-ANDROID-CUSTOM:vnd.android.cursor.item/nickname;alading;1;;;\n"
                + "X-ANDROID-CUSTOM:vnd.android.cursor.item/relation;Good;5;;\n"
                + "UNKNOWN:x\nEND:VCARD\n");
        assertEquals(11, n);
        assertEquals("Jane Roe", card.displayName);
        assertEquals("Jane", card.givenName);
        assertEquals(2, card.telephones.get(0).type);
        assertEquals(4, card.telephones.get(1).type);
        assertEquals("1-555-0104", card.telephones.get(1).value);
        assertEquals(1, card.emails.get(0).type);
        assertEquals("jane@example.com", card.emails.get(0).value);
        assertEquals(1, card.addresses.get(0).type);
        assertEquals(";;123 Main St", card.addresses.get(0).value);
        assertEquals(1, card.orgs.size());
        assertEquals("Founder", card.orgs.get(0).title);
        assertEquals("Acme", card.orgs.get(0).org);
        assertEquals("AIM", card.impps.get(0).protocol);
        assertEquals("alading", card.nickname);
        assertEquals(5, card.relations.get(0).type);
    }

    // a phone type the handler does not know ("CAR" as Android writes it, a one-letter one) is its label
    @Test
    public void otherPhoneTypeIsItsLabel() throws Exception {
        ContactCard card = new ContactCard();
        parse(card, "BEGIN:VCARD\nVERSION:3.0\nFN:Bob Poe\nTEL;TYPE=CELL,V:1-555-0120\nTEL;CAR:1-555-0110\nEND:VCARD\n");
        assertEquals(2, card.telephones.size());
        assertEquals("V", card.telephones.get(0).label);
        assertEquals("CAR", card.telephones.get(1).label);
    }

    // a reader of several cards gives them one a call, the next card's begin line kept for it
    @Test
    public void repeatedCallsReadEachCard() throws Exception {
        BufferedReader reader = new BufferedReader(new StringReader(
                "BEGIN:VCARD\nFN:Ann Lee\nEND:VCARD\nBEGIN:VCARD\nFN:Bob Poe\nEND:VCARD\n"));
        ContactCard first = new ContactCard(), second = new ContactCard();
        assertEquals(1, first.parse(reader));
        assertEquals(1, second.parse(reader));
        assertEquals("Bob Poe", second.displayName);
        assertEquals(-1, new ContactCard().parse(reader));
    }

    @Test
    public void textWithoutCardGivesMinusOne() throws Exception {
        assertEquals(-1, parse(new ContactCard(), "FN:nobody\n"));
    }

    /** The phone's contacts, on a provider that takes no batch (its storage full). */
    public static class RefusingContacts extends TestSupport.QueryOnlyProvider {
        int deleted;
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return ++deleted; }
        @Override public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> ops) throws OperationApplicationException {
            throw new OperationApplicationException("database or disk is full");
        }
    }

    // an update whose insert the provider refuses leaves the contact it was to replace
    @Test
    public void refusedUpdateKeepsTheOldContact() throws Exception {
        RefusingContacts contacts = Robolectric.setupContentProvider(RefusingContacts.class, ContactsContract.AUTHORITY);
        ContactCard card = new ContactCard();
        parse(card, "BEGIN:VCARD\nFN:Ann Lee\nTEL:5550199\nEND:VCARD\n");
        StorableContact ann = new StorableContact();
        ann.setLookupId("1");
        assertEquals(-1, card.importVCard(RuntimeEnvironment.getApplication(), ann, true));
        assertEquals(0, contacts.deleted);
    }
}
