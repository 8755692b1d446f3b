/*
 * Reads vendor service data from a BLE scan record into the public fields, with one entry point
 * for the Nordic support-library ScanRecord and one for the platform ScanRecord; both parse the
 * same layout. Bytes 0 to 3 are the module id, bytes 4 and 5 the firmware version, and byte 6,
 * when present, the battery level as 0 to 255.
 */
package jp.dormelix.ssbp.core.model;

import android.os.ParcelUuid;

import no.nordicsemi.android.support.v18.scanner.ScanRecord;

public class SSBPServiceData {
	public String vendorName = "";			// Vendor name
	public String moduleId = "";			// Module ID
	public String firmwareVersion = "";	// Firmware version
	public int batteryLevel = -1;			// Battery level

	public boolean analysisData(ScanRecord scanRecord) {
		boolean bRet = false;

		byte[] serviceData = null;

		// Kontakt
		ParcelUuid kontactUuid = ParcelUuid.fromString("0000d00d-0000-1000-8000-00805f9b34fb");
		serviceData = scanRecord.getServiceData(kontactUuid);
		// With no service data for this UUID the fields keep their earlier values and false is
		// returned; a record without byte 6 likewise leaves batteryLevel unchanged.
		if (serviceData != null) {
			vendorName = "Kontakt";
			moduleId = asciiToStr(serviceData, 0, 4);
			firmwareVersion = asciiToStr(serviceData, 4, 2);
			if (serviceData.length > 6) {
				batteryLevel = serviceData[6] & 0xFF;
			}
			bRet = true;
		}

		return bRet;
	}

	public boolean analysisDataBle(android.bluetooth.le.ScanRecord scanRecord) {
		boolean bRet = false;

		//for BLE
		byte[] serviceData = null;

		// Kontakt
		ParcelUuid kontactUuid = ParcelUuid.fromString("0000d00d-0000-1000-8000-00805f9b34fb");
		serviceData = scanRecord.getServiceData(kontactUuid);
		if (serviceData != null) {
			vendorName = "Kontakt";
			moduleId = asciiToStr(serviceData, 0, 4);
			firmwareVersion = asciiToStr(serviceData, 4, 2);
			if (serviceData.length > 6) {
				batteryLevel = serviceData[6] & 0xFF;
			}
			bRet = true;
		}

		return bRet;
	}

	private String asciiToStr(byte[] data, int offset, int len) {
		StringBuilder sb = new StringBuilder();
		// Too short an array yields an empty string instead of reading past its end.
		if (data.length >= offset + len) {
			for (int i = offset; i < offset + len; i++)
				sb.append(Character.toChars(data[i] & 0xFF));
		}
		return sb.toString();
	}
}
