/*
 * Runnable that moves the sector to its pending section when one is set (not -1) and differs from
 * the current one. It slides the popup and switches the section with animation.
 */
package unnamed;

import com.qihoo360.ilauncher.features.quickaccess.ActionSector;

public class SectorSelectionTask implements Runnable {

    final ActionSector sector;

    public SectorSelectionTask(ActionSector sector) {
        this.sector = sector;
    }

    public void run() {
        if (ActionSector.getPendingSection(sector) != -1 && ActionSector.getPendingSection(sector) != ActionSector.selectedSectionOf(sector)) {
            // The current section is read once and passed as the starting index to both slideTo
            // and switchSection.
            int s = ActionSector.selectedSectionOf(sector);
            ActionSector.getPopup(sector).slideTo(s, ActionSector.getPendingSection(sector));
            sector.switchSection(s, ActionSector.getPendingSection(sector), true);
        }
    }
}
