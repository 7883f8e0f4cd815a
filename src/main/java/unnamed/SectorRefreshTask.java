/*
 * Runnable that asks the sector's popup to dismiss itself, through dismissWhenAttached.
 */
package unnamed;

import com.qihoo360.ilauncher.features.quickaccess.ActionSector;

public class SectorRefreshTask implements Runnable {

    final ActionSector sector;

    public SectorRefreshTask(ActionSector sector) {
        this.sector = sector;
    }

    public void run() {
        ActionSector.getPopup(sector).dismissWhenAttached();
    }
}
