package com.lorlebex.antivirus.vcard;

import java.io.IOException;

/**
 * Base64 encoding and decoding. The ASCII character encoding is
 * assumed for the alphabet table; end of line conventions are left
 * to the caller.
 */
public class Base64 {
   
   private static  byte[] DECODE_TABLE;
   private static char[] ALPHABET;

   /**
    * Fill in the Base64 alphabet table and precompute the inverse
    * mapping, for decoding the representation.
    */
   static {
      int pos = 0;
      
      ALPHABET = new char[64];
      
      for (char uc = 'A'; uc <= 'Z'; uc++) {
         ALPHABET[pos++] = uc;
      }
      
      for (char lc = 'a'; lc <= 'z'; lc++) {
         ALPHABET[pos++] = lc;
      }
      
      for (char dig = '0'; dig <= '9'; dig++) {
         ALPHABET[pos++] = dig;
      }

      ALPHABET[pos++] = '+'; // last two alphabet chars
      ALPHABET[pos++] = '/';
      
      /**
       * Inverse table for Base64 decoding; characters outside the
       * Base64 alphabet map to -1 and are ignored by decode().
       */
      DECODE_TABLE = new byte [128];

      for (pos = 0; pos < DECODE_TABLE.length; pos++) {
         DECODE_TABLE[pos] = -1;
      }
      
      for (pos = 0; pos < ALPHABET.length; pos++) {
         // The table has 128 entries, so it covers only ASCII; decode() checks the range before
         // indexing.
         DECODE_TABLE[ALPHABET[pos]] = (byte)pos;
      }

   }

   /**
    * Base64-encode the given data.
    *
    * @param out     Buffer to place the encoded string in.
    * @param data    Input byte array to be coded in base64.
    * @param perline Number of characters to emit per line of output,
    * no line separator is emitted for shorter lines.
    * @param newline The characters to emit at the end of lines.
    */
   public static void encode(final Appendable out, final byte[] data, final int perline, final String newline)
       throws IOException {

      int wbuf = 0;
      int wcnt = 0;
      int write = 0;

      for (byte datum : data) {
         // Masking stops a negative byte from sign-extending into the upper bits of the buffer.
         wbuf = (wbuf << 8) | (datum & 0xFF);
         wcnt += 8;
         if (wcnt == 24) {
            for (int i = 0; i < 4; i++) {
               out.append(ALPHABET[(wbuf >>> 18) & 0x3F]);
               wbuf <<= 6 ; write++;
               // perline must be positive; zero makes this modulo throw ArithmeticException.
               if ((write % perline) == 0) out.append(newline);
            }
            wcnt = 0;
            wbuf = 0;
         }
      }

      // Padding count: one leftover byte gives 2 '=', two give 1, none gives 0.
      int partial = ((3 - (wcnt / 8)) % 3);

      wbuf <<= (24 - wcnt);
      while (wcnt > 0) {
         out.append(ALPHABET[(wbuf >>> 18) & 0x3F]);
         wbuf <<= 6 ; wcnt -= 6; write++;
         if ((write % perline) == 0) out.append(newline);
      }

      while (partial-- > 0) out.append('=');

   }

   /**
    * Decode the Base64-encoded data in input in place; the decoded
    * bytes replace the buffer's content, one char per byte.
    *
    * @param  input  the [encoded] input data.
    * @return number of decoded bytes
    */
   public static int decode(final StringBuffer input) {
      // return temp count as the data length of decoding
      int len = input.length();
      int out = 0;
      int rbuf = 0;
      int rcnt = 0;
      int eqct = 0;

      for (int i = 0; i < len; i++) {
         int    bits;
         char   ch = input.charAt(i);
         
         switch (ch) {
            case '\n': case '\r': case '\t': case ' ':
               continue;
            // Falls through on purpose: '=' counts as a zero sextet so the group still fills 24
            // bits.
            case '=': 
               eqct++;
               ch  = 'A'; 
            default: 
               // 0177 is 127, keeping the index inside the 128-entry table.
               if (ch > 0177 || (bits = DECODE_TABLE[ch]) < 0) {
                  continue;
               }
         }

         rbuf = (rbuf << 6) | bits;

         if ((rcnt += 6) == 24) {
         	
         	// Each '=' drops one output byte, so "QQ==" gives 24 - 16 = 8 bits and yields one
         	// byte.
         	for (rcnt -= eqct * 8; rcnt > 0; rcnt -= 8) {
         		// Writing in place works because every 4 input chars produce at most 3 bytes, so
         		// the write index never passes the read index.
         		input.setCharAt(out++, (char) ((rbuf >>> 16) & 0xFF));  
                rbuf <<= 8; 
         	}

            rbuf = 0;
            eqct = 0;
         }
      }

      input.setLength(out);
      
      return out;

   }

}
