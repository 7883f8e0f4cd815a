/*
 * Holds one page of theme details with the grid's columns and rows and the page's place among all
 * pages.
 */
package unnamed;

import java.util.List;

public class IconGrid {
   public List<ThemeDetail> items;
   public int pageIndex;
   public int columnCount;
   public int rowCount;
   public int pageCount;
}
