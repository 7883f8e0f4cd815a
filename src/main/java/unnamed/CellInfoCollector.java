/*
 * Reads the phone's current serving cell from the telephony service and turns it into CellTower
 * records. For GSM it also adds the neighbouring cells. For CDMA it adds only the base station. It
 * returns null when the phone type is neither, when no cell location is available, or when any
 * exception is thrown.
 */
package unnamed;

import android.content.Context;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * Class responsible for obtaining cellid information. 
 * 
 *
 */
class CellInfoCollector {
	
  /**
   * Built a list of cell ids that can be used to try to obtain a location
   * for the current device.
   * Supported for GSM & CDMA.
   * @return A cellId list with the current cell id and all neighbours.
   */
  public static ArrayList<CellTower> collectCellInfo(Context context) {
    // Any exception, such as an operator string that does not parse as digits, is swallowed, and
    // the method falls through to return null.
    try {
      TelephonyManager tm = (TelephonyManager) context
          .getSystemService(Context.TELEPHONY_SERVICE);
      ArrayList<CellTower> arCellTower = new ArrayList<CellTower>();
      int phoneType = tm.getPhoneType();
      if (phoneType == TelephonyManager.PHONE_TYPE_GSM) {
        CellTower ct = new CellTower();
        GsmCellLocation cell = (GsmCellLocation) tm.getCellLocation();
        if(cell != null && tm.getNetworkOperator() != null && tm.getNetworkOperator().length() != 0){
          ct.cellId = cell.getCid();
          // The operator string is split by position: the first three characters become the
          // country code and the next two the network code, e.g. "46001" gives 460 and 1.
          ct.mobileCountryCode = new Integer(tm.getNetworkOperator().substring(0, 3)).intValue();
          ct.mobileNetworkCode = new Integer(tm.getNetworkOperator().substring(3, 5)).intValue();
          ct.locationAreaCode = cell.getLac();
          ct.radioType = "gsm";
          arCellTower.add(ct);
          
          List<NeighboringCellInfo> neighBouringCells = tm.getNeighboringCellInfo();
          // Each neighbour reuses the serving cell's country code, network code and area code, and
          // its radioType stays null.
          for(int i = 0, len=neighBouringCells.size(); i < len; ++i){
                  CellTower tower = new CellTower();
                  tower.cellId = neighBouringCells.get(i).getCid();
                  tower.mobileCountryCode = ct.mobileCountryCode;
                  tower.mobileNetworkCode = ct.mobileNetworkCode;
                  tower.locationAreaCode  = cell.getLac();
                  arCellTower.add(tower);
          }
          
        } else {
        	// A missing GSM cell or an empty operator string yields null, not an empty list.
        	arCellTower = null;
        }
        
      } else if (phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
        CdmaCellLocation cdmacell = (CdmaCellLocation)tm.getCellLocation();
        if(cdmacell == null){
                arCellTower = null;
        }else{
                CellTower ct = new CellTower();
                ct.cellId = cdmacell.getBaseStationId();
                // For CDMA, the network id is stored in the area-code field and the system id in
                // the network-code field.
                ct.locationAreaCode = cdmacell.getNetworkId();
                ct.mobileCountryCode = new Integer(tm.getNetworkOperator().substring(0, 3)).intValue();
                ct.mobileNetworkCode = cdmacell.getSystemId();
                ct.radioType = "cdma";
                arCellTower.add(ct);
        }
      } else {
    	  arCellTower = null;
      }

      return arCellTower;
    } catch (Exception ex) {
    }
    return null;

  }
}
