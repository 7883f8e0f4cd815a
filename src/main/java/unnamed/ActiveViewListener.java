package unnamed;

/**
 * Listener for choosing a city and for resetting.
 */
public interface ActiveViewListener {
    /**
     * action called when a new city is chosen
     * @param chosenCity city newly chosen to be displayed
     */
    public void onCityChosen(AreaInfo chosenCity);

    /**
     * action called to reset
     */
    public void onReset();
}
