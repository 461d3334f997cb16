/*
 * Adds one instant-messaging vCard property to the shared ContactCard, reading a preferred flag, a
 * work type and name=value parameters for the protocol and label.
 */
package com.lorlebex.antivirus.vcard;

import java.util.Vector;

class ImppHandler implements PropertyHandler {
	final ContactCard card;

	ImppHandler(ContactCard card) {
		this.card = card;
	}

	@Override
	public void handle(String prop, Vector<String> meta, String n) {
		// The type starts at 1, and only a WORK parameter changes it, to 2.
		int type = 1;
		String label = null;
		String proto = null;
		boolean pref = false;

		for (String m : meta) {
			if (m.equalsIgnoreCase("PREF")) {
				pref = true;
			}
			else if (m.equalsIgnoreCase("WORK")) {
				type = 2;
			}
            else{
				// Other parameters are split on '=', and only PROTO and LABEL pairs that have a
				// second piece are kept. So "PROTO=xmpp" sets the protocol, while a bare "PROTO"
				// is ignored.
				String[] par = StringUtil.split(m, "=");
				if (par.length > 1) {
					if (par[0].equalsIgnoreCase("PROTO"))
						proto = par[1];
					else if (par[0].equalsIgnoreCase("LABEL"))
						label = par[1];
				}
			}
		}

		TypedField impp = new TypedField(type, n, pref, label);
		impp.protocol = proto;
        
		card.impps.add(impp);
	}
}
