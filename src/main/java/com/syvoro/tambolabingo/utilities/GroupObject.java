package com.syvoro.tambolabingo.utilities;

import java.util.Objects;

/**
 * One row of the local friend-group table: a group (name and image) or, from
 * RecentGroups.getUserIdFromGroups, one member's user id.
 */
public class GroupObject {
    public String groupName;
    public String groupImage;
    public String id;

    /** Same id, name and image (RecentGroups.getUserIdFromGroups lists each member id once). */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GroupObject)) {
            return false;
        }
        GroupObject g = (GroupObject) o;
        return Objects.equals(id, g.id) && Objects.equals(groupName, g.groupName)
                && Objects.equals(groupImage, g.groupImage);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : Objects.hash(groupName, groupImage);
    }
}
