/*
 * Declares create, update, delete-by-id, primary-key lookup and substring name search for Animal
 * entities, implemented by AnimalDAOImpl.
 */
package com.telnovio.test.openjpa.dao;

import com.telnovio.test.openjpa.entity.Animal;

import java.util.List;

public interface AnimalDAO {

	
	void persistAnimal(Animal animal);
	
	void updateAnimal(Animal animal);
	
	void removeAnimal(int id);
	
	Animal getAnimalByPrimaryKey(int id);
	
	List<Animal> findAnimalsByName(String name);
}
