/*
 * Parses BLE advertisement bytes into beacon identity fields (uuid, major, minor, power). It reads
 * either manufacturer data that starts with 0x02 0x15 or service data that omits the first two
 * UUID bytes. Further fixed offsets in the manufacturer data yield beacon type, battery voltage
 * and temperature. The caller sets rssi directly; calculateDistance then derives distance from
 * rssi and the parsed power and updates proximity. A parse must therefore run before
 * calculateDistance, because power 0 makes the ratio infinite.
 */
package jp.dormelix.ssbp.core.model;

import android.text.TextUtils;

/**
 * BeaconのパケットからUUID MAJOR MINORなどの情報を取得する
 */

public class SSBPBeaconColumn {


    private final static String TAG = SSBPBeaconColumn.class.getSimpleName() + " - ";

    private static final String UUID_PREFIX_FOR_BATTERY_LEVEL = "93be";

    /**
     * getProximity maps these values, in order, to the integers 0 to 3.
     */
    public enum Proximity {
        Unknown,
        Immediate,
        Near,
        Far
    }

    /**
     * Public mutable fields. Empty strings and -1 mark values that have not been parsed yet.
     */
    public String uuid = "";
    public String major = "";
    public String minor = "";
    public int power = 0;
    public String localName = "";
    public String moduleId = "";
    public int batteryLevel = -1;
    public int batteryStatus = -1;
    public double rssi = -1.0;
    public double distance = -1.0;
    public Proximity proximity = Proximity.Unknown;
    public String bleAddress = "";
    public String firmwareVersion = "";
    public float batteryVoltage = -1;
    public int beaconType = -1;
    public float temperature = -1;
    public boolean isBatteryLevelPacket =  false;

    public SSBPBeaconColumn() {

    }

    /**
     * マニファクチャーデータをセットする
     *
     * @param manufacturer [0x02 0x15, UUID128, MAJOR16, MINOR16, POWER8]
     * @return UUID, MAJOR, MINORが取得できたか
     */
    public boolean setSpecificData(byte[] manufacturer) {
        // At least two bytes are needed to test the 0x02 0x15 prefix.
        if (manufacturer == null || manufacturer.length <= 1) {
            return false;
        }

        // Masking with 0xFF stops sign extension, so byte 0xC0 becomes 192 and then "c0"; bytes
        // 0x02 and 0x15 give "0215".
        String serviceUuid = IntToHex2(manufacturer[0] & 0xFF) + IntToHex2(manufacturer[1] & 0xFF);
        if (!"0215".equalsIgnoreCase(serviceUuid)) {
            return false;
        }

        // Clears the identity fields so a reused object keeps nothing from an earlier packet;
        // battery, rssi and distance fields are left as they are.
        uuid = "";
        major = "";
        minor = "";
        power = 0;

        if (manufacturer.length > 17) {
            // Bytes 2 to 17 are grouped 4-2-2-2-6 into the usual 8-4-4-4-12 lowercase hex form.
            uuid = IntToHex2(manufacturer[2] & 0xff) + IntToHex2(manufacturer[3] & 0xff) + IntToHex2(manufacturer[4] & 0xff) + IntToHex2(manufacturer[5] & 0xff) + "-" + IntToHex2(manufacturer[6] & 0xff) + IntToHex2(manufacturer[7] & 0xff) + "-" + IntToHex2(manufacturer[8] & 0xff) + IntToHex2(manufacturer[9] & 0xff) + "-" + IntToHex2(manufacturer[10] & 0xff) + IntToHex2(manufacturer[11] & 0xff) + "-" + IntToHex2(manufacturer[12] & 0xff) + IntToHex2(manufacturer[13] & 0xff) + IntToHex2(manufacturer[14] & 0xff) + IntToHex2(manufacturer[15] & 0xff) + IntToHex2(manufacturer[16] & 0xff) + IntToHex2(manufacturer[17] & 0xff);
        }
        if (manufacturer.length > 19) {
            // Big-endian 16-bit value from bytes 18 and 19; the 0xFF00 mask removes sign bits, so
            // 0x81 0x02 gives 0x8102 = 33026, whose top bit sets batteryStatus to 5.
            int majorBit = ((int)(manufacturer[18] << 8) & 0xFF00) + (manufacturer[19] & 0xFF);
            if ((majorBit & 0x8000) == 32768) {
                batteryStatus = 5;
            } else {
                batteryStatus = 100;
            }

            String u = "1233aacc-0dc1-40a7-8085-303a6d64ddb5";
            // Only for the one listed UUID is the top bit stripped, e.g. 33026 & 0x7FFF = 258; any
            // other UUID keeps 33026.
            major = String.valueOf(uuid.equals(u) ? (majorBit & 0x7FFF) : majorBit);
        }
        if (manufacturer.length > 21) {
            minor = String.valueOf(((int)(manufacturer[20] << 8) & 0xFF00) + (manufacturer[21] & 0xFF));
        }
        if (manufacturer.length > 22) {
            // Read as a signed byte, so 0xC5 gives -59.
            power = (int)manufacturer[22];
        }

        // Since each field needs a longer packet than the one before, this returns true only when
        // the array has at least 22 bytes.
        if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(major) && !TextUtils.isEmpty(minor)) {
            return true;
        }

        return false;
    }

    /**
     * ServicePacketデータをセットする
     *
     * @param serviceData [UUID(先頭2バイトを除く112bit), MAJOR16, MINOR16, POWER8, BATTERY8]
     * @return UUID, MAJOR, MINORが取得できたか
     */
    public boolean setSpecificDataFromServicePacket(byte[] serviceData){

        if (serviceData == null || serviceData.length == 0) {
            return false;
        }
        uuid = "";
        major = "";
        minor = "";
        power = 0;
        // batteryLevel is reset to 0, but isBatteryLevelPacket is only ever set to true here and
        // stays true across later calls.
        batteryLevel = 0;
        if (serviceData.length > 13) {
            // The fixed prefix stands in for the two leading UUID bytes that service data leaves
            // out; bytes 0 to 13 fill the rest in the same 8-4-4-4-12 layout.
            uuid = UUID_PREFIX_FOR_BATTERY_LEVEL + IntToHex2(serviceData[0] & 0xff) + IntToHex2(serviceData[1] & 0xff) + "-" + IntToHex2(serviceData[2] & 0xff) + IntToHex2(serviceData[3] & 0xff) + "-" + IntToHex2(serviceData[4] & 0xff) + IntToHex2(serviceData[5] & 0xff) + "-" + IntToHex2(serviceData[6] & 0xff) + IntToHex2(serviceData[7] & 0xff) + "-" + IntToHex2(serviceData[8] & 0xff) + IntToHex2(serviceData[9] & 0xff) + IntToHex2(serviceData[10] & 0xff) + IntToHex2(serviceData[11] & 0xff) + IntToHex2(serviceData[12] & 0xff) + IntToHex2(serviceData[13] & 0xff);
        }
        if (serviceData.length > 15) {
            // Same big-endian read and top-bit rule as the manufacturer path, but batteryStatus is
            // not touched here.
            int majorBit = ((int)(serviceData[14] << 8) & 0xFF00) + (serviceData[15] & 0xFF);
            String u = "1233aacc-0dc1-40a7-8085-303a6d64ddb5";
            major = String.valueOf(uuid.equals(u) ? (majorBit & 0x7FFF) : majorBit);
        }
        if (serviceData.length > 17) {
            minor = String.valueOf(((int)(serviceData[16] << 8) & 0xFF00) + (serviceData[17] & 0xFF));
        }
        if (serviceData.length > 18) {
            power = (int)serviceData[18];
        }
        if (serviceData.length > 19) {
            // Stored as a signed byte, so values above 127 come out negative.
            batteryLevel = (int)serviceData[19];
            isBatteryLevelPacket = true;
        }
        // Here success needs at least 18 bytes.
        if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(major) && !TextUtils.isEmpty(minor)) {
            return true;
        }
        return false;
    }

    /**
     * RSSI, PWRより距離計算
     */
    public void calculateDistance() {

        // An rssi of exactly 0 counts as no reading, so distance becomes -1 and proximity Unknown.
        if (rssi == 0.0) {
            this.distance = -1.0;
        } else {
            // For example, rssi -50 and power -59 give ratio 0.847 and 0.847^10 ≈ 0.19
            // (Immediate); rssi -70 gives ratio 1.186 and 0.89976·1.186^7.7095+0.111 ≈ 3.46 (Far).
            double ratio = rssi / (double) this.power;
            double result = 0.0;
            if (ratio < 1.0) {
                result = (float) Math.pow(ratio, 10);
            } else {
                result = (float) (0.89976 * Math.pow(ratio, 7.7095) + 0.111);
            }
            this.distance = result;
        }

        // Called at the end so proximity always matches the distance just computed.
        calculateProximity();
    }

    /**
     * 距離より近さを計算
     */
    public void calculateProximity() {
        // Bands: below 0 Unknown, 0 up to but not including 0.2 Immediate, 0.2 to 2.0 inclusive
        // Near, above 2.0 Far.
        if (distance < 0) {
            proximity = Proximity.Unknown;
        } else if (distance < 0.2) {
            proximity = Proximity.Immediate;
        } else if (distance <= 2.0) {
            proximity = Proximity.Near;
        } else {
            proximity = Proximity.Far;
        }
    }

    private String IntToHex2(int i) {
        // Uses only the low 8 bits, so callers mask the byte first; 10 gives "0a" and 255 gives
        // "ff".
        char hex_2[] = {Character.forDigit((i >> 4) & 0x0f, 16), Character.forDigit(i & 0x0f, 16)};
        String hex_2_str = new String(hex_2);
        return hex_2_str.toLowerCase();
    }

    public int getProximity() {
        switch (proximity) {
            case Unknown:
                return 0;
            case Immediate:
                return 1;
            case Near:
                return 2;
            case Far:
                return 3;
        }
        // Required by the compiler after the switch; a null proximity would throw
        // NullPointerException at the switch instead.
        return 0;
    }

    public void calculateBatteryVoltage(byte[] manufacturer)
    {
        try{
            if(manufacturer != null && manufacturer.length > 26){
                // Byte 26 is read unsigned and scaled, e.g. 213 × 0.0140625 ≈ 2.995; shorter
                // arrays leave the previous value.
                batteryVoltage = (manufacturer[26] & 0xFF)* 0.0140625f;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public void calculateBeaconType(byte[] manufacturer)
    {
        try{
            if(manufacturer != null && manufacturer.length > 25){
                // Byte 25 is read unsigned (0 to 255).
                beaconType =(manufacturer[25]&0xFF);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public void calculateTemperature(byte[] manufacturer)
    {
        try{
            if(manufacturer != null && manufacturer.length > 28){
                // Bytes 27 and 28 form a signed big-endian 16-bit value in tenths, e.g. 0xFF 0x38
                // gives -200 and then -20.0.
                temperature = (float)((short)(((manufacturer[27] & 0xFF) << 8) |
                        (manufacturer[28] & 0xFF)))/10f;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private String parseBeaconUUID(String uuid){
        try{
            return uuid.substring(6,8) + uuid.substring(4,6);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
}
