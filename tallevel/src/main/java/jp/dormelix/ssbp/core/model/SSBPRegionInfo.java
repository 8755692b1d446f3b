/*
 * Tracks one region's beacon sightings and decides when the nearest beacon has changed. Callers
 * set beaconId to the latest sighting and then call checkNearestBeacon. That method appends the id
 * to a rolling buffer and counts repeats. It switches nearestBeaconId and updatedDate only when an
 * id other than the current nearest appears at least twice. copy duplicates every field; once the
 * buffer exists, the copy and the original hold the same list object, so checks on either change
 * both.
 */
package jp.dormelix.ssbp.core.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class SSBPRegionInfo {
    public String identifier = "";
    public String beaconId = "";
    public SSBPBeaconColumn.Proximity proximity = SSBPBeaconColumn.Proximity.Unknown;
    public String nearestBeaconId = "";

    public Date activeDate = new Date();
    public Date updatedDate = new Date();

    public String uuid;

    public String major;

    public String minor;

    private static final int BEACON_BUFFER_SIZE = 3;
    /**
     * Created lazily on the first check; after each check it holds at most BEACON_BUFFER_SIZE ids,
     * oldest first.
     */
    private List<String> bufBeaconId = null;

    public SSBPRegionInfo copy() {
        SSBPRegionInfo r = new SSBPRegionInfo();
        r.activeDate = this.activeDate;
        r.identifier = this.identifier;
        r.updatedDate = this.updatedDate;
        r.beaconId = this.beaconId;
        r.proximity = this.proximity;
        r.nearestBeaconId = this.nearestBeaconId;
        r.uuid = this.uuid;
        r.major = this.major;
        r.minor = this.minor;
        r.bufBeaconId = this.bufBeaconId;
        return r;
    }

    public boolean checkNearestBeacon() {

        boolean result = false;
        if (bufBeaconId == null) {
            bufBeaconId = new ArrayList<String>();
        }

        bufBeaconId.add(beaconId);

        //Check if enough beacon collected
        if (bufBeaconId.size() < 1 ){
            return result;
        }

        //Remove beacon in the head.
        if (bufBeaconId.size() > BEACON_BUFFER_SIZE){
            bufBeaconId.remove(0);
        }

        //Search nearest beacon_id
        Integer max_cnt = 0;
        String max_id = "";
        List<SSBPStore> beacon_cnt_list = new ArrayList<SSBPStore>();

        // A first sighting is stored as count 1 without touching the max, so max_cnt only moves
        // when an id repeats; with the strict < the first id to reach the top count wins. Example:
        // buffer [A, B, A] gives A a count of 2, so max_id is A and max_cnt is 2.
        for (int i = 0; i < bufBeaconId.size(); i++) {
            boolean key_exists = false;

            for(SSBPStore s : beacon_cnt_list) {
                if(key_exists == false && Objects.equals(s.getKey(), bufBeaconId.get(i))) {
                    key_exists = true;
                    Integer tmp = Integer.parseInt(s.getValue()) + 1;
                    s.setValue(Integer.toString(tmp));
                    if (max_cnt < tmp){
                        max_id = bufBeaconId.get(i);
                        max_cnt = tmp;
                    }
                }
            }

            if(key_exists == false){
                SSBPStore store = new SSBPStore();
                store.setKey(bufBeaconId.get(i));
                store.setValue(Integer.toString(1));
                beacon_cnt_list.add(store);
            }
        }

        //Check nearest beacon
        if(max_cnt > 1 && !Objects.equals(max_id, nearestBeaconId)) {
            result = true;
            nearestBeaconId = max_id;
            updatedDate = new Date();
            bufBeaconId.clear();
            for (int i = 0; i < 1; i++) {
                bufBeaconId.add(max_id);
            }
        }

        return result;
    }

}
