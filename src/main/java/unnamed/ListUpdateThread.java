package unnamed;

import java.util.ArrayList;

//TODO the thread is not stopped even when we stop the loader. 
class ListUpdateThread extends Thread {
    final StartListUpdateTask parentTask;

    ListUpdateThread(StartListUpdateTask parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public void run() {
        // The refresh works on a copy of the items list, not the live list.
        parentTask.loader.updateDatabase(new ArrayList<ItemInfo>(
                parentTask.loader.dataModel.items));
    }
}
