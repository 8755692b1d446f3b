package jp.dormelix.ssbp.core.db;

/**
 * Equality follows beacon identity, not every field. Two beacons are equal when their non-empty
 * beaconId matches, or when uuid, major and minor all match.
 */
@SuppressWarnings("ALL")
public class TSsbpBeacon {
	/** 自動採番ID. */
	public Integer _id = -1;
	public String beaconId = "";
	public String beaconName = "";
    /** ビーコン.*/
    public String uuid = "";
    /** メジャー.*/
    public String major = "";
    /** マイナー.*/
    public String minor = "";
	/** Proximity. */
	public Integer proximity = 0;
	/** Local name. */
	public String localName = "";
	/** 受信したデバイスのguid. */
	public String moduleId = "";
	/** 緯度.*/
	public String latitude = "";
	/** 経度.*/
	public String longitude = "";
	/** 高さ.*/
	public String altitude = "";

	public String facilityId = "";
    public String floorId = "";
    public Integer relativeX = -1;
    public Integer relativeY = -1;

	
	/** サーバー から返されるアクション. */
	public String actions = "";
	/** バッテリーレベル. */
	public Integer batteryLevel = -1;
	/** バッテリーステータス. */
	public Integer batteryStatus = -1;
	/** 受信した電波強度. */
	public Integer rssi = -1;
	/** レンジング距離. */
	public double distance = -1;
	/** 登録日付. */
	public String created = "";
	/** 更新日付. */
	public String updated = "";

	public boolean proximityChange = false;

	public String bleAddress = "";
	public String firmwareVersion = "";
	public float batteryVoltage = -1;

    public int beaconType = -1;
    public float temperature = -1F;
	public int txPower = -1;
	public long lastDetected = -1L;


    /**
	 * 等価性検証.
	 */
	@Override
	public boolean equals(Object obj) {
		// The string fields default to "", so a beacon that keeps the default beaconId is matched
		// by uuid, major and minor only. The other object needs a non-null beaconId, uuid, major
		// and minor.
		boolean result = false;
		if (obj instanceof TSsbpBeacon) {
			TSsbpBeacon data = (TSsbpBeacon) obj;
			// ビーコンIDが同じ場合は同じBeaconに着目
			if (!"".equals(beaconId) && data.beaconId.equals(beaconId)) {
				result = true;
			} else if (data.uuid.equals(uuid) &&
					data.major.equals(major) &&
					data.minor.equals(minor)) {
				// UUID、Major値とMinor値が同じ場合は同じBeaconに着目
				result = true;
			}
		} else {
			result = super.equals(obj);
		}

		return result;
	}

	/**
	 * ハッシュ値.
	 * Equality can rest on either beaconId or uuid/major/minor, so a constant keeps it consistent with equals.
	 */
	@Override
	public int hashCode() {
		return 0;
	}
}
