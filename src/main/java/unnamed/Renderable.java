/*
 * Declares a single render() operation and a constant seven-entry string table built once when the
 * interface initializes.
 */
package unnamed;

public interface Renderable {
   String[] table = initTable();

   static String[] initTable(){
      String[] table = new String[7];
      table[0] = "oooooo";
      table[1] = "Oooooo";
      table[2] = "oOoooo";
      table[3] = "ooOooo";
      table[4] = "oooOoo";
      table[5] = "ooooOo";
      table[6] = "oooooO";
      return table;
   }

   void render();
}
