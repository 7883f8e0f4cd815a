package unnamed;

/**
 * One access point, identified only by its BSSID.
 */
class WifiAccessPoint{

  /**
	 * BSSID A network address assigned to a wireless interface or a radio. BSSID (Basic Service Set Identifier) is the 
	 * standardized term for the MAC address of an access point.
	 */
    public String macAddress;
}
