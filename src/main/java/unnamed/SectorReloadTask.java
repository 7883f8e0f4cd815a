package unnamed;

import com.qihoo360.ilauncher.features.quickaccess.ActionSector;

public class SectorReloadTask implements Runnable {

    final ActionSector sector;

    public SectorReloadTask(ActionSector sector) {
        this.sector = sector;
    }

    /**
     * Applies text visibility 0, then redraws the selected section from section 0 with no
     * animation.
     */
    public void run() {
        ActionSector.setTextVisibility(sector, 0);
        sector.switchSection(0, ActionSector.selectedSectionOf(sector), false);
    }
}
