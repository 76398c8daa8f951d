/*
 * Client-side Fabric entry point that starts SenseConverter when the game client initializes,
 * passing it Fabric's config directory path.
 */
package com.syraria.senseconverter.loader;

import com.syraria.senseconverter.client.SenseConverter;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class FabricClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		SenseConverter.init(FabricLoader.getInstance().getConfigDir());
	}

}
