/*
 * List adapter over a ringtone list in which the one selected row (index, -1 for none) plays or
 * stops its audition, while every other bound row is stopped. Selection changes set two one-shot
 * flags, rebindAll and animateSelection, which the next bind of the selected row passes to
 * playOrStop and then resets. Rows can optionally be bound together with their index and tagged
 * with a stat key.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qihoo360.ilauncher.ringtone.view.RingtoneListItemView;

import java.util.ArrayList;

public class IndexedRingtoneAdapter extends BaseAdapter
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
  
  /**
   * Only replaces the data; unlike the selection methods, it leaves the one-shot flags as they
   * are.
   */
  public void setRingtones(ArrayList<Ring> ringtones)
  {
    this.ringtones = ringtones;
    notifyDataSetChanged();
  }
  
  public void setSelectedPosition(int position)
  {
    selectedPosition = position;
    rebindAll = false;
    animateSelection = true;
    notifyDataSetChanged();
  }
  
  /**
   * Toggling the selected index clears it: with 3 selected, toggle(3) gives -1 and toggle(5) gives
   * 5. Either way the row rebinds without animation.
   */
  public void toggleSelection(int position)
  {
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
    
    // A null key leaves whatever key a recycled row view already carries.
    if (statKey != null)
    {
      self.setStatKey(statKey);
    }
    
    if (indexedBinding)
    {
      self.setRingtone(ringtones.get(position), position);
    }
    else
    {
      self.setRingtone(ringtones.get(position));
    }
    
    if (selectedPosition == position)
    {
      self.playOrStop(rebindAll, animateSelection);
      
      // Resets the flags to the setSelectedPosition values, so later binds of this row don't
      // repeat a full rebind.
      rebindAll = false;
      animateSelection = true;
    }
    else
    {
      self.stopAudition();
    }
    
    return self;
  }
  
  public void setStatKey(String key)
  {
    this.statKey = key;
  }
  
  public int getSelectedPosition()
  {
    return selectedPosition;
  }
  
  public void setIndexedBinding(boolean indexedBinding)
  {
    this.indexedBinding = indexedBinding;
  }
  
  private ArrayList<Ring> ringtones;
  private boolean indexedBinding = false;
  private int selectedPosition = -1;
  private boolean rebindAll = false;
  private boolean animateSelection = false;
  
  private String statKey = null;
}
