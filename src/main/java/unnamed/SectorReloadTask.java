package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.features.quickaccess.ActionSector;

public class SectorReloadTask implements Runnable {

    final ActionSector sector;

    public SectorReloadTask(ActionSector sector) {
        this.sector = sector;
    }

    /**
     * Shows the section texts, then redraws the selected section from section 0 with no
     * animation.
     */
    public void run() {
        ActionSector.setTextVisibility(sector, View.VISIBLE);
        sector.switchSection(0, ActionSector.selectedSectionOf(sector), false);
    }
}
