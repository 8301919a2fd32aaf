/*
 * Stores, changes, deletes and looks up Animal entities through JPA. Each method builds its own
 * EntityManagerFactory from the "jbpm" persistence unit, uses one EntityManager and closes both
 * before returning, so no state is shared between calls. Writes run inside a resource-local
 * transaction begun and committed on that manager, while reads run without one. The main method
 * persists a single named Animal as a demonstration.
 */
package com.telnovio.test.openjpa.impl.ejb3;

import com.telnovio.test.openjpa.dao.AnimalDAO;
import com.telnovio.test.openjpa.entity.Animal;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.Query;

public class AnimalDAOImpl implements AnimalDAO {

		@Override
		public void removeAnimal(int id) {
			EntityManagerFactory factory  = Persistence.createEntityManagerFactory("jbpm");
			EntityManager em = factory.createEntityManager();
			em.getTransaction().begin();
			// A bulk JPQL delete skips the persistence context and returns a row count, which is
			// discarded here; an id with no matching row deletes nothing.
			Query query = em.createQuery("delete from Animal animal where animal.id=" + id);
			query.executeUpdate();
			em.getTransaction().commit();

			em.close();
			factory.close();
		}

		
		@Override
		public List<Animal> findAnimalsByName(String name) {

			EntityManagerFactory factory  = Persistence.createEntityManagerFactory("jbpm");

			EntityManager em = factory.createEntityManager();
			Query query = em
					.createQuery("select animal from Animal animal where animal.name like :name ESCAPE ''");
			// Wrapping the argument in % makes this a substring match, so the name "ig" finds
			// "pig123".
			query.setParameter("name", "%" + name + "%");
			// The results are read before the manager closes, so callers receive loaded entities
			// that become detached once it closes.
			List<Animal> l = query.getResultList();

			em.close();
			factory.close();
			return l;
		}

		@Override
		public Animal getAnimalByPrimaryKey(int id) {

			EntityManagerFactory factory  = Persistence.createEntityManagerFactory("jbpm");

			EntityManager em = factory.createEntityManager();
			// find returns null when no Animal has this id.
			Animal animal = em.find(Animal.class, id);
			em.close();
			factory.close();
			return animal;
		}

		@Override
		public void persistAnimal(Animal animal) {

			EntityManagerFactory factory  = Persistence.createEntityManagerFactory("jbpm");
			EntityManager em = factory.createEntityManager();
			em.getTransaction().begin();
			em.persist(animal);
			em.getTransaction().commit();
			em.close();
			factory.close();
		}


		@Override
		public void updateAnimal(Animal animal) {
			EntityManagerFactory factory  = Persistence.createEntityManagerFactory("jbpm");
			EntityManager em = factory.createEntityManager();
			em.getTransaction().begin();
			// merge copies the passed object's state onto a managed instance; the argument itself
			// stays unmanaged.
			em.merge(animal);
			em.getTransaction().commit();
			em.close();
			factory.close();
		}
	
		public static void main(String[] args) {
			AnimalDAOImpl animalDAOImpl = new AnimalDAOImpl();
			Animal animal = new Animal();
			
			animal.setName("pig123");
			animalDAOImpl.persistAnimal(animal);
	}
		 
}
