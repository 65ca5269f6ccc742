package com.example;

import com.mp.utils.web.User;
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The session user that the example hands to the library. */
public class DemoUser implements User, Serializable {
	private final Set<String> permissions;

	public DemoUser(String... permissions) {
		this.permissions = new HashSet<>(Arrays.asList(permissions));
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}
}
