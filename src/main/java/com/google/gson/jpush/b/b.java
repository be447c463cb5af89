/*
 * Rewrites the state field i of the reader passed to a. If the reader is an h, the work is handed
 * to its own o(). For any other reader, 13 becomes 9, 12 becomes 8 and 14 becomes 10, and every
 * other value raises IllegalStateException. The text of that exception is built from four strings
 * that the static initializer stores in z once, when the class loads.
 */
package com.google.gson.jpush.b;

import com.google.gson.jpush.internal.a.h;
import com.google.gson.jpush.internal.u;

final class b extends u {
   @Override
   public final void a(a reader) {
      if(reader instanceof h) {
         ((h)reader).o();
      } else {
         // When i is 0, the value is first computed through access$5100 on the reader and then
         // compared.
         int state = reader.i;
         if(state == 0) {
            state = a.access$5100(reader);
         }

         if(state == 13) {
            reader.i = 9;
         } else if(state == 12) {
            reader.i = 8;
         } else {
            // Any value other than 12, 13 or 14 is rejected. The message interleaves z[2], z[0],
            // z[1] and z[3] with values read from the reader, so all four entries of z must
            // already be filled.
            if(state != 14) {
               StringBuilder message = (new StringBuilder(z[2])).append(reader.f()).append(z[0]).append(a.access$6700(reader));
               throw new IllegalStateException(message.append(z[1]).append(reader.u()).append(z[3]).append(reader.q()).toString());
            }

            reader.i = 10;
         }

      }
   }

   /**
    * Four strings set once by the static initializer. The error message reads them in the order 2,
    * 0, 1, 3.
    */
   private static final String[] z;

   // Decodes the message parts used when building the error text.
   static {
      String[] current = new String[4];
      String[] decodedParts = null;
      String encoded = "";
      int step = -1;
      String[] all = current;
      int index = 0;
      // Each outer pass transforms the current encoded text, interns the result and stores it in
      // current[index]. step then advances from -1 through 2, which fills slots 0, 1, 2 and 3 in
      // turn before the loop exits.
      decode:
      while(true) {
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int pos;
         int decoded;
         if(length <= 1) {
            pos = 0;
            decoded = 0;
         } else {
            pos = 0;
            decoded = 1;
         }

         while(true) {
            if(decoded == 0) {
               int keyIndex = pos;
               char[] buffer = chars;
               while(true) {
                  char c = buffer[pos];
                  int key;
                  // Each character is XORed with a key chosen by keyIndex % 5, so the key repeats
                  // every five positions. One character is processed per inner pass.
                  switch(keyIndex % 5) {
                  case 0:
                     key = 27;
                     break;
                  case 1:
                     key = 32;
                     break;
                  case 2:
                     key = 76;
                     break;
                  case 3:
                     key = 35;
                     break;
                  default:
                     key = 44;
                     break;
                  }
                  buffer[pos] = (char)(key ^ c);
                  pos = keyIndex + 1;
                  if(length != 0) {
                     break;
                  }
                  buffer = chars;
                  keyIndex = pos;
                  pos = length;
               }
               decoded = 1;
               continue;
            }

            if(length <= pos) {
               String value = new String(chars).intern();
               switch(step) {
               case 0:
                  current[index] = value;
                  encoded = "";
                  index = 2;
                  current = all;
                  step = 1;
                  continue decode;
               case 1:
                  current[index] = value;
                  index = 3;
                  current = all;
                  encoded = "";
                  step = 2;
                  continue decode;
               case 2:
                  current[index] = value;
                  decodedParts = all;
                  break decode;
               default:
                  current[index] = value;
                  encoded = "";
                  index = 1;
                  current = all;
                  step = 0;
                  continue decode;
               }
            }
            decoded = 0;
         }
      }
      // z is assigned only after slot 3 is filled, when step 2 hands over the complete array.
      z = decodedParts;
   }
}
