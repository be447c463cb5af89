/*
 * Message type built on superclass h that carries one p message. The constructor hands the fixed
 * values 1 and 100 and the caller's id to h. b() passes the message's byte count and then its
 * bytes to the inherited b(int) and a(byte[]). c() reads a signed 16-bit value into a_4 from the
 * inherited buffer f and builds a new p from what follows. toString joins text from the z table,
 * filled once when the class loads, around the message.
 */
package cn.jpush.b.a.a;

import cn.jpush.b.a.b.p;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.nio.ByteBuffer;

public final class c extends h {
   /**
    * Four strings filled by the static block before any instance exists; toString uses entries 1
    * and 0.
    */
   private static final String[] z;
   /**
    * Byte count of the body in b(); in c() it holds the signed short read from f, so the bytes
    * 0x80 0x00 give -32768 in big-endian order.
    */
   int a_4;
   /**
    * The carried message; when it is null, b() passes nothing on and toString shows an empty
    * string in its place.
    */
   p b;

   // Decodes the XOR-masked string table
   static {
      // Slots fill in order 0 to 3: step starts at -1, so the default case stores slot 0, then
      // steps 0, 1 and 2 store slots 1, 2 and 3; only step 2 assigns z and leaves the loop.
      String[] table = new String[4];
      String encoded = "";
      int step = -1;
      String[] result = table;
      int slot = 0;
      outer: while (true) {
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int pos;
         int skip;
         if (length <= 1) {
            pos = 0;
            skip = 0;
         } else {
            pos = 0;
            skip = 1;
         }
         while (true) {
            if (skip == 0) {
               int index = pos;
               char[] buffer = chars;
               while (true) {
                  char ch = buffer[pos];
                  int key;
                  // Each pass masks exactly one character, XORing it with one of five keys chosen
                  // by its index mod 5, so index 7 takes the key of case 2.
                  switch (index % 5) {
                     case 0:
                        key = 99;
                        break;
                     case 1:
                        key = 40;
                        break;
                     case 2:
                        key = 28;
                        break;
                     case 3:
                        key = 82;
                        break;
                     default:
                        key = 27;
                        break;
                  }
                  buffer[pos] = (char) (key ^ ch);
                  pos = index + 1;
                  if (length != 0) {
                     break;
                  }
                  buffer = chars;
                  index = pos;
                  pos = length;
               }
               skip = 1;
               continue;
            }
            // Once pos reaches the length every character has been masked, so the text is interned
            // and stored in the current slot.
            if (length <= pos) {
               String decoded = new String(chars).intern();
               switch (step) {
                  case 0:
                     table[slot] = decoded;
                     encoded = "";
                     slot = 2;
                     table = result;
                     step = 1;
                     continue outer;
                  case 1:
                     table[slot] = decoded;
                     slot = 3;
                     table = result;
                     encoded = "";
                     step = 2;
                     continue outer;
                  case 2:
                     table[slot] = decoded;
                     z = result;
                     break outer;
                  default:
                     table[slot] = decoded;
                     encoded = "";
                     slot = 1;
                     table = result;
                     step = 0;
                     continue outer;
               }
            }
            skip = 0;
         }
      }
   }

   public c(long id, p message) {
      super(1, 100, id);
      this.b = message;
   }

   public final p a() {
      return this.b;
   }

   @Override
   public final void b() {
      // The count goes to b(int) before the bytes go to a(byte[]), so keep that order.
      if(this.b != null) {
         byte[] body = this.b.a().ae();
         this.a_4 = body.length;
         this.b(this.a_4);
         this.a(body);
      }

   }

   @Override
   public final void c() {
      new StringBuilder(z[2]).append(cn.jpush.b.a.c.c.a(this.e.c()));
      // getShort advances f by two bytes, so the buffer handed on below starts right after them.
      this.a_4 = this.f.getShort();
      new StringBuilder(z[3]).append(this.a_4);
      ByteBuffer buffer = this.f;

      // If building p throws j, the trace is printed and b keeps its earlier value, though a_4
      // already holds the new short.
      try {
         this.b = new p(cn.jpush.b.a.c.a.a(buffer));
      } catch (com.google.protobuf.jpush.j ex) {
         ThrowableExtension.printStackTrace(ex);
      }
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder(z[1]);
      String text;
      if(this.b == null) {
         text = "";
      } else {
         p message = this.b;
         text = message.toString();
      }

      // Result order: z[1], the message text, z[0], then the superclass's own toString.
      return builder.append(text).append(z[0]).append(super.toString()).toString();
   }
}
