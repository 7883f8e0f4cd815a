/*
 * Plain data for one cell; radioType is set only for serving cells.
 */
package unnamed;

class CellTower {
  public int cellId;
  public int mobileCountryCode;
  public int mobileNetworkCode;
  public int locationAreaCode;
  public String radioType;
}
