/*
 * List adapter over MRingtone items with a single selected row (-1 for none) that plays or stops
 * its audition, while every other bound row stops. Replacing the list or toggling requests a full
 * rebind without animation; setSelectedPosition requests an animated update without a rebind. The
 * next bind of the selected row consumes these flags.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qihoo360.ilauncher.ringtone.MRingtone;
import com.qihoo360.ilauncher.ringtone.view.RingtoneListItemView;

import java.util.ArrayList;

public class RingtoneAdapter extends BaseAdapter
{
  @Override
  public int getCount()
  {
    return ringtones == null ? 0 : ringtones.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    return ringtones == null ? null : ringtones.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  public void setRingtones(ArrayList<MRingtone> ringtones)
  {
    this.ringtones = ringtones;
    // New data makes the next bind of the selected row a full rebind without animation.
    rebindAll = true;
    animateSelection = false;
    notifyDataSetChanged();
  }
  
  public void setSelectedPosition(int position)
  {
    selectedPosition = position;
    rebindAll = false;
    animateSelection = true;
    notifyDataSetChanged();
  }
  
  public void toggleSelection(int position)
  {
    // Toggling the selected index clears it: with 2 selected, toggle(2) gives -1 and toggle(4)
    // gives 4.
    if (position == selectedPosition)
    {
      selectedPosition = -1;
    }
    else
    {
      selectedPosition = position;
    }
    
    animateSelection = false;
    rebindAll = true;
    notifyDataSetChanged();
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    RingtoneListItemView self;
    
    if (convertView == null)
    {
      self = new RingtoneListItemView(parent.getContext());
    }
    else
    {
      self = (RingtoneListItemView)convertView;
    }
    
    MRingtone ringtone = ringtones.get(position);
    self.setRingtone(ringtone);
    
    if (selectedPosition == position)
    {
      self.playOrStop(rebindAll, animateSelection);
      
      // Both flags drop to false, so further binds of this row neither rebind nor animate until
      // the next change.
      rebindAll = false;
      animateSelection = false;
    }
    else
    {
      self.stopAudition();
    }
    
    return self;
  }
  
  public int getSelectedPosition()
  {
    return selectedPosition;
  }
  
  private ArrayList<MRingtone> ringtones;
  private int selectedPosition = -1;
  private boolean rebindAll = false;
  private boolean animateSelection = false;
}
